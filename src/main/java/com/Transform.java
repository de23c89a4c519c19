package com;

/**
 * One step of the state-mixing classes, each working on the CipherState it was built with.
 */
interface Transform {
    void transformBlock(byte[] input, byte[] output);
}
