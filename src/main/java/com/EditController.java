package com;

/**
 * An overlay whose edit controls can be shown or hidden.
 */
public interface EditController {
    void setInEdit(boolean inEdit);
}
