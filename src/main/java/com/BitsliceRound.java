/*
 * Applies one fixed network of bitwise AND, AND-NOT, OR and XOR steps to the words held in a
 * shared CipherState, rewriting those words in place. The constructor keeps the state object, and
 * every transformBlock call runs the whole network once from top to bottom. Only bitwise operators
 * appear, so each bit position is computed on its own, with no carries or shifts between
 * positions, and the same Boolean function runs side by side across all bit lanes. Many fields
 * serve first as inputs, then as scratch, then as outputs. The result therefore depends on the
 * exact statement order and on whatever the previous call or setup left in the state.
 */
package com;

/**
 * All of the work goes through the CipherState given to the constructor, so two instances built on
 * the same state object rewrite the very same words, and their calls affect each other.
 */
final class BitsliceRound implements Transform
{
    // Keep a reference to the cipher state
    private CipherState state;

    /**
     * Stores the given state without copying or checking it. A null state is only noticed when
     * transformBlock first dereferences it, and that dereference throws NullPointerException.
     */
    BitsliceRound(CipherState cipherState)
    {
        this.state = cipherState;
    }

    // Mixes the shared state words in place; the buffers are not read or written
    @Override
    public final void transformBlock(byte[] input, byte[] output)
    {
        // The first read of ap sees the value left by the previous call, not a fresh one. Here ap
        // loses every bit that is set in I: ap 1100 with I 1010 gives 0100.
        state.ap = state.ap &~state.I;
        state.ap = state.bJ ^ state.ap;
        state.ap = state.bb | state.ap;
        state.ap = state.ar ^ state.ap;
        // am and then T take in the finished ap chain by XOR. Each one bit flips the matching bit,
        // so XORing the same value in again would restore the earlier word.
        state.am = state.ap ^ state.am;
        state.T = state.am ^ state.T;
        state.bk = state.c | state.bk;
        state.bk = state.aQ ^ state.bk;
        state.bk = state.bk | state.I;
        state.bk = state.bW ^ state.bk;
        state.aS = state.bk ^ state.aS;
        state.aS = state.k&state.aS;
        state.aS = state.bL ^ state.aS;
        state.R = state.aS ^ state.R;
        // aA absorbs bm before E absorbs aA, and the next step reads the updated E. Swapping the
        // two XORs would feed a different aA into E.
        state.aA = state.bm ^ state.aA;
        state.E = state.aA ^ state.E;
        // aA becomes E AND a, using the E just updated. The masks bm, aS, bL, bk and bW below are
        // all cut from this aA.
        state.aA = state.E&state.a;
        state.bm = state.ak &~state.aA;
        state.aS = state.ak&state.aA;
        state.bL = state.ak&state.aA;
        // bL is ac with the bits of ak AND aA removed. With ac 1111, ak 1100 and aA 1010, the
        // product is 1000 and bL is 0111.
        state.bL = state.ac &~state.bL;
        state.bk = state.ac&state.aA;
        state.bW = state.a&~state.aA;
        // aQ, am and ap all start from ak AND NOT bW while bW still holds a AND NOT aA. bW itself
        // is replaced by the same expression only after these three reads.
        state.aQ = state.ak &~state.bW;
        state.am = state.ak &~state.bW;
        state.am = state.E ^ state.am;
        state.ap = state.ak &~state.bW;
        state.ap = state.aA ^ state.ap;
        state.ap = state.ap | state.ac;
        state.bW = state.ak &~state.bW;
        // ar and then bJ are built from E, ce, ch, M and g. bJ is folded with ar last, so the
        // order of these steps matters.
        state.ar = state.E | state.ce;
        state.ar = state.ch ^ state.ar;
        state.ar = state.ar ^ state.M;
        state.bJ = state.be &~state.E;
        state.bJ = state.bJ &state.M;
        state.bJ = state.ch ^ state.bJ;
        state.bJ = state.bJ &~state.g;
        state.bJ = state.ar ^ state.bJ;
        // ar is reused here for a new chain. Its earlier value has already been folded into bJ, so
        // this overwrite loses nothing that is still needed.
        state.ar = state.ce &~state.E;
        state.ar = state.ah ^ state.ar;
        state.ar = state.ar & state.M;
        state.aT = state.E | state.a;
        // These two steps leave aJ equal to ak OR aT, because (ak AND NOT aT) XOR aT sets every
        // bit set in either word. For example, ak 1010 and aT 0110 give 1000 XOR 0110 = 1110.
        state.aJ = state.ak &~state.aT;
        state.aJ = state.aT ^ state.aJ;
        state.aJ = state.ac &~state.aJ;
        state.bh = state.ak&state.aT;
        state.bh = state.E ^ state.bh;
        state.bk = state.bh ^ state.bk;
        state.bk = state.M | state.bk;
        state.bh = state.ac&state.bh;
        state.cg = state.aT | state.ac;
        state.bm = state.aT ^ state.bm;
        state.aT = state.bm ^ state.ac;
        // s holds E AND NOT a. It is read by bW, bA and aS before ak AND s replaces it further
        // down.
        state.s = state.E&~state.a;
        state.bW = state.s ^ state.bW;
        state.bW = state.bW&~state.ac;
        state.bW = state.bX ^ state.bW;
        state.bA = state.s ^ state.ak;
        state.bh = state.bA ^ state.bh;
        state.bA = state.s&~state.ac;
        state.bA = state.bm ^ state.bA;
        state.bA = state.M|state.bA;
        state.aS = state.s ^ state.aS;
        state.bm = state.ak&state.s;
        state.bm = state.aA ^ state.bm;
        state.bm = state.ac &~state.bm;
        state.bm = state.aS ^ state.bm;
        state.bm = state.bm &~state.M;
        state.bm = state.aT ^ state.bm;
        state.s = state.ak&state.s;
        // aT is reassigned to E XOR a only after its previous value has been folded into bm. s
        // then combines this new aT.
        state.aT = state.E ^ state.a;
        state.s = state.aT ^ state.s;
        state.ap = state.s ^ state.ap;
        state.ap = state.ap &~state.M;
        state.aS = state.ak&state.aT;
        state.aS = state.aA ^ state.aS;
        state.aV = state.ak &~state.aT;
        state.aV = state.aA ^ state.aV;
        // These two steps leave aA equal to ai AND E. Where E is 1, ai AND NOT E is 0, so the XOR
        // returns ai; where E is 0, it is ai XOR ai, which is 0.
        state.aA = state.ai &~state.E;
        state.aA = state.ai ^ state.aA;
        state.aA = state.aA & state.M;
        state.aA = state.E ^ state.aA;
        state.aA = state.aA &~state.g;
        state.aA = state.E ^ state.aA;
        state.aA = state.o &~state.aA;
        // bR holds a AND NOT E. Its mask ak AND bR is recomputed several times below instead of
        // being kept, because bO and aV, which would hold it, are overwritten between uses.
        state.bR = state.a&~state.E;
        state.bO = state.ak&state.bR;
        state.ao = state.ac &~state.bO;
        state.ao = state.am ^ state.ao;
        state.ao = state.M|state.ao;
        state.ao = state.bh ^ state.ao;
        state.bO = state.ac&state.bO;
        state.bO = state.aV ^ state.bO;
        state.aV = state.ak&state.bR;
        state.aV = state.aT ^ state.aV;
        state.bL = state.aV ^ state.bL;
        state.bL = state.M|state.bL;
        // These two steps leave aV equal to bR AND NOT ak. With bR 1100 and ak 1010, ak AND bR is
        // 1000, and XOR with bR gives 0100.
        state.aV = state.ak&state.bR;
        state.aV = state.bR ^ state.aV;
        state.aV = state.ac&state.aV;
        state.aV = state.s ^ state.aV;
        state.bA = state.aV ^ state.bA;
        state.bA = state.U&state.bA;
        state.bA = state.ao ^ state.bA;
        // br absorbs bA. cf, ay and the new bA then read the updated br, so they must stay after
        // this XOR.
        state.br = state.bA ^ state.br;
        state.cf = state.br |state.cf;
        state.ay = state.ay &~state.br;
        state.bA = state.br|state.cb;
        state.ao = state.ac&state.bR;
        state.ao = state.bX ^ state.ao;
        state.ao = state.ao &~state.M;
        state.ao = state.bO ^ state.ao;
        state.ao = state.U &~state.ao;
        state.ao = state.bm ^ state.ao;
        // j absorbs ao. Everything down to the aQ block is derived from this new j together with
        // bE, bl and aL.
        state.j = state.ao ^ state.j;
        state.ao = state.j &state.bE;
        state.bm = state.ao &~state.bl;
        state.bO = state.ao &~state.bl;
        state.bH = state.ao ^ state.bH;
        state.ao = state.j &~state.bE;
        // These two steps leave bX equal to ao AND bl. With ao 1100 and bl 1010, ao AND NOT bl is
        // 0100, and XOR with ao gives 1000.
        state.bX = state.ao &~state.bl;
        state.bX = state.ao ^ state.bX;
        state.aV = state.ao ^ state.bl;
        state.s = state.aL &~state.aV;
        state.aT = state.aL&state.aV;
        state.aT = state.bH ^ state.aT;
        state.ao = state.ao &state.aL;
        state.ao = state.bX ^ state.ao;
        // bX is replaced by bE XOR j once its old value has been folded into ao. bH, bV and later
        // bV also read this new bX.
        state.bX = state.bE ^ state.j;
        state.bH = state.bX &~state.aL;
        state.bV = state.bX ^ state.bV;
        state.bh = state.aL&state.bV;
        state.am = state.aL &~state.bV;
        state.am = state.j ^ state.am;
        // aw holds bE OR j, so bu equals bE AND NOT j. bV is given that same value again further
        // on, after bu has already been rewritten.
        state.aw = state.bE | state.j;
        state.bu = state.aw &~state.j;
        state.bN = state.aL|state.bu;
        state.bN = state.aV ^ state.bN;
        state.ci = state.bu ^ state.ci;
        state.bu = state.ci&state.aL;
        state.bu = state.j ^ state.bu;
        state.ci = state.ci&state.aL;
        state.bm = state.aw ^ state.bm;
        state.ci = state.bm ^ state.ci;
        state.aI = state.aw ^ state.aI;
        state.aI = state.aI &~state.aL;
        state.bm = state.j &~state.bl;
        state.bm = state.bE ^ state.bm;
        state.bm = state.bm &~state.aL;
        state.bm = state.bV ^ state.bm;
        state.bV = state.bE &~state.j;
        state.bO = state.bV ^ state.bO;
        state.s = state.bO ^ state.s;
        state.bO = state.bV &~state.bl;
        state.bO = state.aw ^ state.bO;
        state.bh = state.bO ^ state.bh;
        state.bH = state.bO ^ state.bH;
        state.bV = state.bV &~state.bl;
        state.bV = state.j ^ state.bV;
        state.cc = state.bV ^ state.cc;
        state.bV = state.j ^ state.bl;
        state.bV = state.aL|state.bV;
        state.bV = state.bX ^ state.bV;
        state.aQ = state.bR ^ state.aQ;
        state.aQ = state.ac&state.aQ;
        state.aQ = state.aS ^ state.aQ;
        state.ap = state.aQ ^ state.ap;
        // These three steps select bits by M: where M is 1 the masked XOR is 0 and aQ becomes bw;
        // where M is 0 it becomes (bw XOR E) XOR bw, which is E. The result is then ORed with g.
        state.aQ = state.bw ^ state.E;
        state.aQ = state.aQ &~state.M;
        state.aQ = state.bw ^ state.aQ;
        state.aQ = state.g|state.aQ;
        // bw is reused as ai AND NOT E. Its old value was only needed for the aQ selection just
        // above.
        state.bw = state.ai &~state.E;
        state.an = state.bw ^ state.an;
        state.an = state.g|state.an;
        state.aS = state.bw&state.M;
        state.aS = state.ch ^ state.aS;
        state.aS = state.g|state.aS;
        state.aS = state.bw ^ state.aS;
        state.aS = state.o&state.aS;
        state.aS = state.bJ ^ state.aS;
        // aS absorbs H after its chain through o, bJ and g. ci, bH, cc, bB, bc, aB and many others
        // below read this final aS.
        state.aS = state.aS ^ state.H;
        state.ci = state.ci &~state.aS;
        state.ci = state.bH ^ state.ci;
        // bH starts as aS AND NOT P, and bJ takes af AND bH before bH is XORed with af. The order
        // makes bJ see the unmixed mask.
        state.bH = state.aS &~state.P;
        state.bJ = state.af&state.bH;
        state.bH = state.bH ^ state.af;
        state.n = state.bH ^ state.n;
        state.cc = state.cc |state.aS;
        state.bH = state.P |state.aS;
        state.bw = state.af&~state.bH;
        state.bw = state.aS ^ state.bw;
        state.bw = state.bw &state.d;
        state.ch = state.af&state.bH;
        state.bR = state.af&~state.bH;
        state.bX = state.d &~state.bR;
        state.bX = state.by ^ state.bX;
        state.by = state.bH &~state.aS;
        state.bO = state.bH ^ state.af;
        state.aw = state.d |state.bO;
        state.bB = state.bH ^ state.bB;
        state.bw = state.bB ^ state.bw;
        state.bB = state.aS&state.P;
        state.aV = state.d |state.bB;
        state.aW = state.bB ^ state.af;
        state.aW = state.aW ^ state.d;
        state.bI = state.aS &~state.bB;
        state.bJ = state.bI ^ state.bJ;
        state.au = state.bI ^ state.au;
        state.au = state.d |state.au;
        state.au = state.af ^ state.au;
        state.bU = state.bI ^ state.bU;
        state.bI = state.d &~state.bU;
        // bc holds P XOR aS. It is narrowed three different ways below, into bZ, bU and the final
        // bc, before bc itself is overwritten.
        state.bc = state.P ^ state.aS;
        state.ch = state.bc ^ state.ch;
        state.ch = state.d |state.ch;
        state.bZ = state.af&state.bc;
        state.bZ = state.bB ^ state.bZ;
        state.bZ = state.bZ &~state.d;
        state.bZ = state.bU ^ state.bZ;
        state.bU = state.af&state.bc;
        state.bU = state.by ^ state.bU;
        state.bU = state.d &~state.bU;
        state.bc = state.af&~state.bc;
        state.bc = state.bH ^ state.bc;
        state.bc = state.d |state.bc;
        state.bc = state.bR ^ state.bc;
        state.aB = state.aS ^ state.aB;
        state.ch = state.aB ^ state.ch;
        state.bx = state.aB ^ state.bx;
        state.bu = state.aS|state.bu;
        state.bu = state.ao ^ state.bu;
        state.ao = state.d &~state.aS;
        state.ao = state.bJ ^ state.ao;
        state.s = state.s &~state.aS;
        state.s = state.aT ^ state.s;
        state.am = state.am &~state.aS;
        state.am = state.bV ^ state.am;
        // These two steps leave bV equal to af OR aS. Where aS is 1 the result is 1; where aS is 0
        // the result is af.
        state.bV = state.af&~state.aS;
        state.bV = state.aS ^ state.bV;
        state.bU = state.bV ^ state.bU;
        state.bV = state.d |state.bV;
        state.bh = state.bh &~state.aS;
        state.bh = state.bm ^ state.bh;
        state.aI = state.aS|state.aI;
        state.aI = state.bN ^ state.aI;
        // bN, ah, at and ax are rebuilt from ax, ah, be, ce, E and M. ax and ah are read before
        // being reassigned, so these steps use their values from before this block.
        state.bN = state.ax &~state.E;
        state.bN = state.ah ^ state.bN;
        state.ah = state.bN & state.M;
        state.at = state.bN ^ state.at;
        state.bN = state.be &~state.E;
        state.bN = state.ce ^ state.bN;
        state.ah = state.bN ^ state.ah;
        state.ah = state.g|state.ah;
        state.ax = state.ax &~state.E;
        state.ax = state.be ^ state.ax;
        state.ax = state.ax & state.M;
        // ce becomes E XOR ak. It feeds cg and aJ, which then merge into bL and bk.
        state.ce = state.E ^ state.ak;
        state.cg = state.ce ^ state.cg;
        state.bL = state.cg ^ state.bL;
        state.aJ = state.ce ^ state.aJ;
        state.bk = state.aJ ^ state.bk;
        state.bk = state.U &~state.bk;
        state.bk = state.ap ^ state.bk;
        // l absorbs bk. bk is then reused for E OR ai XOR aO, which feeds both ar and ax.
        state.l = state.bk ^ state.l;
        state.bk = state.E|state.ai;
        state.bk = state.aO ^ state.bk;
        state.ar = state.bk ^ state.ar;
        state.ax = state.bk ^ state.ax;
        state.ah = state.ax ^ state.ah;
        state.ax = state.E|state.ai;
        state.ax = state.w ^ state.ax;
        state.ax = state.ax &~state.M;
        state.ax = state.g|state.ax;
        state.ax = state.ar ^ state.ax;
        state.ax = state.o &~state.ax;
        state.ar = state.E|state.be;
        state.ar = state.M & state.ar;
        state.ar = state.bN ^ state.ar;
        state.aQ = state.ar ^ state.aQ;
        state.aA = state.aQ ^ state.aA;
        // D absorbs aA, and aA is immediately replaced by T XOR D. Later mixes with ab read this T
        // XOR D, not the chain value.
        state.D = state.aA ^ state.D;
        state.aA = state.T ^ state.D;
        state.aR = state.D |state.aR;
        state.aR = state.av ^ state.aR;
        // av and aR both read the aR from the step above. av keeps the bits of aR outside br, then
        // aR keeps the bits of br outside aR. Writing av first is what lets both see the same aR.
        state.av = state.aR &~state.br;
        state.aR = state.br&~state.aR;
        state.bj = state.bj &~state.D;
        state.bj = state.bg ^ state.bj;
        state.av = state.bj ^ state.av;
        state.I = state.av ^ state.I;
        state.aR = state.bj ^ state.aR;
        state.bT = state.aR ^ state.bT;
        state.bP = state.bP &~state.D;
        state.bP = state.aH ^ state.bP;
        state.aH = state.bP &~state.br;
        state.bP = state.br&~state.bP;
        state.aR = state.T &~state.D;
        state.bj = state.aR &~state.L;
        state.av = state.aR &~state.L;
        state.bg = state.T & state.D;
        state.aQ = state.D &~state.bg;
        state.ar = state.L |state.aQ;
        // These two steps leave bN equal to T AND NOT D. With T 1100 and D 1010, D OR T is 1110,
        // and removing D gives 0100.
        state.bN = state.D |state.T;
        state.bN = state.bN &~state.D;
        state.bd = state.D |state.bd;
        state.bd = state.bq ^ state.bd;
        state.aH = state.bd ^ state.aH;
        state.ak = state.aH ^ state.ak;
        state.bP = state.bd ^ state.bP;
        state.aa = state.bP ^ state.aa;
        state.bP = state.D&~state.T;
        state.bs = state.E ^ state.bs;
        state.aq = state.bs ^ state.aq;
        state.aq = state.aq &~state.M;
        state.aq = state.bW ^ state.aq;
        state.aq = state.U & state.aq;
        state.aq = state.bL ^ state.aq;
        // aj absorbs aq. The long block that follows mixes aj with p, x, F, h and N into Y, bs, ac
        // and G.
        state.aj = state.aq ^ state.aj;
        state.aq = state.F|state.aj;
        state.bL = state.p &~state.aj;
        state.bW = state.p &~state.aj;
        state.bs = state.p&state.aj;
        state.bs = state.F &~state.bs;
        state.bD = state.aj ^ state.bD;
        // bd holds aj AND NOT x, the bits of aj outside x. bq, the complementary part aj AND x, is
        // taken next from this bd.
        state.bd = state.aj &~state.x;
        state.aH = state.p&state.bd;
        state.bq = state.aj &~state.bd;
        state.bk = state.F &~state.bq;
        state.aO = state.p &~state.bd;
        state.aO = state.bd ^ state.aO;
        // ap is aj AND x, the other half of the split. aJ XORs it with p before aq absorbs aJ.
        state.ap = state.aj & state.x;
        state.aJ = state.ap ^ state.p;
        state.aq = state.aJ ^ state.aq;
        state.aJ = state.aJ & state.F;
        state.ce = state.p&state.aj;
        state.cg = state.p &~state.aj;
        state.cg = state.cg & state.F;
        state.cg = state.bK ^ state.cg;
        state.cg = state.h &~state.cg;
        state.bK = state.p &~state.aj;
        state.bK = state.bd ^ state.bK;
        state.bd = state.p&state.aj;
        state.bd = state.ap ^ state.bd;
        state.bm = state.bd & state.F;
        state.aT = state.bd &~state.F;
        state.aT = state.bd ^ state.aT;
        state.aT = state.h & state.aT;
        state.aT = state.N |state.aT;
        state.bd = state.p&state.aj;
        state.bJ = state.p &~state.aj;
        state.bJ = state.ap ^ state.bJ;
        state.bJ = state.bJ & state.F;
        state.bJ = state.bD ^ state.bJ;
        state.bJ = state.h & state.bJ;
        state.bD = state.x ^ state.aj;
        state.bd = state.bD ^ state.bd;
        state.bd = state.bd &~state.F;
        state.bd = state.bK ^ state.bd;
        state.ap = state.p &~state.bD;
        state.ap = state.ap & state.F;
        state.bL = state.bD ^ state.bL;
        state.bm = state.bL ^ state.bm;
        state.bm = state.h & state.bm;
        state.bm = state.aq ^ state.bm;
        state.aJ = state.bD ^ state.aJ;
        state.bG = state.aJ ^ state.bG;
        state.aJ = state.aj &~state.bg;
        state.bD = state.x &~state.aj;
        state.aq = state.F &~state.bD;
        state.aq = state.bK ^ state.aq;
        state.aq = state.h & state.aq;
        state.bW = state.bD ^ state.bW;
        state.bK = state.F &~state.bW;
        state.bK = state.bq ^ state.bK;
        state.aq = state.bK ^ state.aq;
        state.aq = state.aq &~state.N;
        state.aq = state.bm ^ state.aq;
        // Y absorbs aq, which combined bK, bm, h and N. Y is later masked against A and e.
        state.Y = state.aq ^ state.Y;
        state.bW = state.F &~state.bW;
        state.bW = state.aO ^ state.bW;
        state.cg = state.bW ^ state.cg;
        state.bW = state.bD |state.aj;
        state.ce = state.bW ^ state.ce;
        state.bs = state.ce ^ state.bs;
        state.bs = state.h & state.bs;
        state.bs = state.bk ^ state.bs;
        state.bs = state.bs |state.N;
        state.bs = state.bG ^ state.bs;
        // bs is XORed with C as the last step of its chain. cf, aU, aK and bX read the finished bs
        // further down.
        state.bs = state.bs ^ state.C;
        state.aH = state.bW ^ state.aH;
        state.ap = state.aH ^ state.ap;
        state.bJ = state.ap ^ state.bJ;
        state.bJ = state.bJ &~state.N;
        state.bJ = state.cg ^ state.bJ;
        // ac absorbs bJ. ac was read as an input throughout the first part; from here on, reads of
        // ac see the new value.
        state.ac = state.bJ ^ state.ac;
        state.bJ = state.p&state.bD;
        state.bJ = state.bD ^ state.bJ;
        state.bJ = state.h &~state.bJ;
        state.bJ = state.bd ^ state.bJ;
        state.aT = state.bJ ^ state.aT;
        // G absorbs aT. Later steps split q and a against this new G.
        state.G = state.aT ^ state.G;
        state.be = state.be &~state.E;
        state.be = state.ai ^ state.be;
        state.be = state.be & state.M;
        state.be = state.g|state.be;
        state.be = state.at ^ state.be;
        state.ax = state.be ^ state.ax;
        // ad absorbs ax. W and aN are masked against the new ad right away, and many later steps
        // use ad as a mask.
        state.ad = state.ax ^ state.ad;
        state.W = state.W &~state.ad;
        state.aN = state.ad &~state.aN;
        state.ax = state.E|state.ai;
        state.ax = state.M &~state.ax;
        state.an = state.ax ^ state.an;
        state.an = state.o & state.an;
        state.an = state.ah ^ state.an;
        // Z absorbs an, and bM then absorbs Z. The block below splits Z against f, B and br.
        state.Z = state.an ^ state.Z;
        state.bM = state.Z ^ state.bM;
        state.an = state.f | state.Z;
        state.ah = state.B | state.an;
        state.ah = state.br|state.ah;
        state.an = state.B | state.an;
        // ax holds Z AND NOT f. be, at, aT, bJ and cb are carved from it before ax is reassigned
        // to f AND NOT Z.
        state.ax = state.Z &~state.f;
        state.be = state.ax &~state.B;
        state.at = state.ax &~state.br;
        state.aT = state.ax ^ state.B;
        state.aT = state.aT ^ state.br;
        state.bJ = state.Z &~state.ax;
        state.bd = state.br|state.bJ;
        state.bd = state.Z ^ state.bd;
        state.bD = state.bJ ^ state.B;
        state.bD = state.bD &~state.br;
        state.bD = state.cb ^ state.bD;
        state.an = state.bJ ^ state.an;
        state.an = state.an & ~state.br;
        state.an = state.Z ^ state.an;
        state.bJ = state.ax &~state.B;
        state.cb = state.B | state.ax;
        state.ay = state.cb ^ state.ay;
        state.cb = state.Z &~state.B;
        // cg holds Z AND f, and ap holds f XOR Z. Together with the two ax masks, these cover
        // every mix of Z and f that the following steps need.
        state.cg = state.Z & state.f;
        state.ap = state.f ^ state.Z;
        state.aH = state.ap &~state.B;
        state.aH = state.cg ^ state.aH;
        state.cf = state.aH ^ state.cf;
        state.aH = state.ap &~state.B;
        state.aH = state.ax ^ state.aH;
        state.cb = state.ap ^ state.cb;
        state.cb = state.br | state.cb;
        state.ax = state.f &~state.Z;
        state.cg = state.B | state.ax;
        state.cg = state.ap ^ state.cg;
        state.cb = state.cg ^ state.cb;
        state.cg = state.B | state.ax;
        state.cg = state.f ^ state.cg;
        state.bW = state.br | state.cg;
        state.at = state.cg ^ state.at;
        // cg becomes (f AND NOT Z) OR Z, which is f OR Z. For example, f 1100 and Z 1010 give
        // 1110.
        state.cg = state.ax |state.Z;
        // bG is recomputed as cg AND NOT B three times. Each copy is used in a different way (fed
        // to bA and ah, XORed with Z, XORed with ap) before the next overwrite.
        state.bG = state.cg &~state.B;
        state.bA = state.bG ^ state.bA;
        state.ah = state.bG ^ state.ah;
        state.bG = state.cg &~state.B;
        state.bG = state.Z ^ state.bG;
        state.bW = state.bG ^ state.bW;
        state.bG = state.cg &~state.B;
        state.bG = state.ap ^ state.bG;
        state.bG = state.br|state.bG;
        state.bJ = state.cg ^ state.bJ;
        state.bG = state.bJ ^ state.bG;
        state.bJ = state.ax &~state.B;
        state.bJ = state.ap ^ state.bJ;
        state.bJ = state.br|state.bJ;
        state.bJ = state.bM ^ state.bJ;
        state.be = state.ax ^ state.be;
        state.be = state.be ^ state.br;
        // b and z are rewritten from their own old values and r, then H and aC chain through al
        // and aZ into m. Each step reads the word written just before it.
        state.b = state.r & ~state.b;
        state.z = state.b &~state.z;
        state.z = state.H &~state.z;
        state.aC = state.z ^ state.aC;
        state.aC = state.aC | state.al;
        state.aC = state.aZ ^ state.aC;
        // m absorbs aC. The masks that follow pair m with e, bi, bQ, u and K.
        state.m = state.aC ^ state.m;
        state.aC = state.m &~state.aX;
        state.aC = state.aC &~state.K;
        state.aZ = state.m & state.e;
        state.aZ = state.u ^ state.aZ;
        state.z = state.e ^ state.m;
        // These two steps leave H equal to m OR bi. Where bi is 1 the result is 1; otherwise it is
        // m.
        state.H = state.m &~state.bi;
        state.H = state.bi ^ state.H;
        state.H = state.H|state.K;
        state.b = state.m & state.e;
        state.b = state.as ^ state.b;
        state.as = state.m &~state.bQ;
        state.as = state.bi ^ state.as;
        state.r = state.as|state.K;
        state.r = state.z ^ state.r;
        state.as = state.as|state.K;
        state.as = state.b ^ state.as;
        state.as = state.C|state.as;
        state.b = state.m &~state.u;
        state.b = state.aU ^ state.b;
        state.H = state.b ^ state.H;
        state.ba = state.m & state.ba;
        state.ba = state.K|state.ba;
        state.b = state.m &~state.e;
        state.b = state.bQ ^ state.b;
        state.ba = state.b ^ state.ba;
        state.as = state.ba ^ state.as;
        state.bz = state.m &~state.bz;
        state.bz = state.aX ^ state.bz;
        state.aC = state.bz ^ state.aC;
        state.bz = state.m &~state.bQ;
        state.bz = state.bz &~state.K;
        state.bz = state.aZ ^ state.bz;
        state.bz = state.bz &~state.C;
        state.bz = state.r ^ state.bz;
        state.bQ = state.m & state.bQ;
        state.bQ = state.bi ^ state.bQ;
        state.az = state.bQ ^ state.az;
        state.az = state.C|state.az;
        state.az = state.H ^ state.az;
        state.H = state.ag &~state.az;
        state.H = state.as ^ state.H;
        // al absorbs H. H is then reused as F AND NOT al, and the following steps mask it with N
        // and ad.
        state.al = state.H ^ state.al;
        state.H = state.F &~state.al;
        state.bi = state.N &~state.H;
        state.r = state.H ^ state.N;
        state.r = state.r &~state.ad;
        state.aZ = state.N & state.H;
        state.aZ = state.aZ &~state.ad;
        state.aZ = state.H ^ state.aZ;
        state.aX = state.F &~state.H;
        state.ba = state.N &~state.aX;
        state.ba = state.aX ^ state.ba;
        state.aX = state.N &~state.aX;
        state.aX = state.ad|state.aX;
        state.b = state.N &~state.H;
        state.aU = state.al ^ state.F;
        state.z = state.N & state.aU;
        state.z = state.H ^ state.z;
        state.bM = state.N & state.aU;
        state.ap = state.aU ^ state.N;
        state.ap = state.ap &~state.ad;
        state.bi = state.aU ^ state.bi;
        state.aX = state.bi ^ state.aX;
        state.aU = state.N &~state.aU;
        state.aU = state.H ^ state.aU;
        state.W = state.aU ^ state.W;
        state.W = state.V &~state.W;
        state.aU = state.al & state.F;
        state.aU = state.N & state.aU;
        state.aU = state.F ^ state.aU;
        state.aU = state.ad|state.aU;
        state.H = state.N &~state.al;
        state.aU = state.H ^ state.aU;
        state.bu = state.al &~state.bu;
        state.bu = state.am ^ state.bu;
        state.m = state.bu ^ state.m;
        state.ci = state.ci &~state.al;
        state.ci = state.aI ^ state.ci;
        // E absorbs ci. E was read as an input through the whole first part; bm, ap, aq, b and W
        // below read this new E.
        state.E = state.ci ^ state.E;
        state.ci = state.al|state.F;
        state.bo = state.ci ^ state.bo;
        state.bu = state.ad &~state.bo;
        state.bu = state.ba ^ state.bu;
        state.bu = state.V &~state.bu;
        state.bo = state.ad|state.bo;
        state.am = state.ad &~state.ci;
        state.am = state.bi ^ state.am;
        state.am = state.V & state.am;
        state.bi = state.N & state.al;
        state.bh = state.al &~state.bh;
        state.bh = state.aI ^ state.bh;
        state.A = state.bh ^ state.A;
        state.bh = state.Y & state.A;
        state.aI = state.I ^ state.A;
        state.H = state.I & state.A;
        state.cg = state.I &~state.A;
        // bk becomes A OR (I AND NOT A), which equals A OR I. This is the same value aO receives
        // two steps later.
        state.bk = state.A|state.cg;
        state.ce = state.A &~state.I;
        state.aO = state.A|state.I;
        state.aq = state.N &~state.al;
        state.aq = state.al ^ state.aq;
        state.bm = state.aq &~state.ad;
        state.cc = state.al & state.cc;
        state.cc = state.s ^ state.cc;
        // O absorbs cc after cc is masked by al and XORed with s.
        state.O = state.cc ^ state.O;
        state.bt = state.al ^ state.bt;
        state.aN = state.bt ^ state.aN;
        state.ap = state.bt ^ state.ap;
        state.ap = state.V & state.ap;
        state.ap = state.aN ^ state.ap;
        state.aN = state.al &~state.F;
        state.bM = state.aN ^ state.bM;
        state.r = state.bM ^ state.r;
        state.W = state.r ^ state.W;
        state.bv = state.aN ^ state.bv;
        state.bv = state.bv &~state.ad;
        state.bv = state.z ^ state.bv;
        state.bv = state.V & state.bv;
        state.bv = state.aZ ^ state.bv;
        state.bv = state.aL|state.bv;
        state.bi = state.aN ^ state.bi;
        state.bi = state.V &~state.bi;
        state.bi = state.aX ^ state.bi;
        state.bv = state.bi ^ state.bv;
        // i absorbs bv, which merged the aZ and aX paths with aL. bv is then reused from scratch.
        state.i = state.bv ^ state.i;
        state.bv = state.N & state.aN;
        state.bv = state.aN ^ state.bv;
        state.bv = state.bv &~state.ad;
        state.bv = state.ci ^ state.bv;
        state.bu = state.bv ^ state.bu;
        state.bu = state.bu &~state.aL;
        state.bu = state.W ^ state.bu;
        state.bu = state.bu ^ state.ag;
        state.b = state.aN ^ state.b;
        state.bm = state.b ^ state.bm;
        state.am = state.bm ^ state.am;
        state.aN = state.F |state.aN;
        state.bm = state.aN ^ state.N;
        state.bm = state.bm &~state.ad;
        state.bm = state.aq ^ state.bm;
        state.bm = state.V &~state.bm;
        state.bm = state.aU ^ state.bm;
        state.bm = state.aL|state.bm;
        state.bm = state.ap ^ state.bm;
        // ai absorbs bm. bm then becomes (E OR ai) XOR ai, which is E AND NOT ai. For example, E
        // 1100 and ai 1010 give 1110 XOR 1010 = 0100.
        state.ai = state.bm ^ state.ai;
        state.bm = state.E|state.ai;
        state.bm = state.ai ^ state.bm;
        state.ap = state.ai &~state.E;
        state.aU = state.ai &~state.bs;
        state.aq = state.ai &~state.E;
        state.b = state.E | state.ai;
        state.W = state.ai &~state.E;
        state.aN = state.N & state.aN;
        state.aN = state.ci ^ state.aN;
        state.bo = state.aN ^ state.bo;
        state.bo = state.V & state.bo;
        state.aN = state.ad|state.aN;
        state.aN = state.ba ^ state.aN;
        state.bo = state.aN ^ state.bo;
        state.bo = state.bo &~state.aL;
        state.bo = state.am ^ state.bo;
        // k absorbs bo. k later gates ci, aX, bi, bV and bU.
        state.k = state.bo ^ state.k;
        state.az = state.az &~state.ag;
        state.az = state.as ^ state.az;
        // ab absorbs az. The block that follows masks ab against D, T, L, bg, bP and aA, and ends
        // by updating c.
        state.ab = state.az ^ state.ab;
        state.az = state.D ^ state.ab;
        state.az = state.az &~state.L;
        state.as = state.ab&state.bg;
        state.as = state.as &~state.L;
        state.bo = state.ab&state.bP;
        state.bo = state.aA ^ state.bo;
        state.bo = state.bo &~state.L;
        state.am = state.ab&state.aA;
        state.am = state.aA ^ state.am;
        state.aN = state.ab&~state.D;
        state.aN = state.aN &state.L;
        state.ba = state.ab&~state.T;
        state.bj = state.ba ^ state.bj;
        state.bj = state.aj & state.bj;
        state.ba = state.ab&~state.T;
        state.ba = state.aQ ^ state.ba;
        state.bo = state.ba ^ state.bo;
        state.bj = state.bo ^ state.bj;
        state.bj = state.bj|state.h;
        state.bo = state.aR ^ state.ab;
        state.bo = state.bo ^ state.L;
        state.ba = state.ab&~state.D;
        state.ba = state.D ^ state.ba;
        state.ci = state.ba &~state.L;
        state.ci = state.aA ^ state.ci;
        state.ba = state.L |state.ba;
        state.ba = state.ab ^ state.ba;
        state.ba = state.aj & state.ba;
        state.ba = state.ci ^ state.ba;
        state.bj = state.ba ^ state.bj;
        // c absorbs bj. It is paired at once with bT, cg, ce and aI.
        state.c = state.bj ^ state.c;
        state.bj = state.c &~state.bT;
        state.ba = state.c &~state.bT;
        state.ci = state.cg & state.c;
        state.ci = state.k |state.ci;
        // These two steps leave bv equal to c AND bT. Bits of c outside bT cancel in the XOR, and
        // only the shared bits remain.
        state.bv = state.c &~state.bT;
        state.bv = state.c ^ state.bv;
        state.bi = state.aI &~state.c;
        state.aX = state.c &~state.ce;
        state.aX = state.aX &~state.k;
        state.aZ = state.ab&~state.D;
        state.aZ = state.bg ^ state.aZ;
        state.av = state.aZ ^ state.av;
        state.av = state.aj & state.av;
        state.aZ = state.ab&state.bg;
        state.aZ = state.aA ^ state.aZ;
        state.z = state.ab&state.T;
        state.aN = state.z ^ state.aN;
        state.aN = state.aj & state.aN;
        state.aN = state.as ^ state.aN;
        state.aN = state.h|state.aN;
        state.z = state.L |state.z;
        state.z = state.am ^ state.z;
        state.av = state.z ^ state.av;
        state.aR = state.ab&state.aR;
        state.aR = state.D ^ state.aR;
        state.ar = state.aR ^ state.ar;
        state.ar = state.aj &~state.ar;
        state.bP = state.bP ^ state.ab;
        state.aR = state.ab&~state.bg;
        state.aR = state.bN ^ state.aR;
        state.aR = state.L &~state.aR;
        state.aR = state.aZ ^ state.aR;
        state.aJ = state.aR ^ state.aJ;
        state.aN = state.aJ ^ state.aN;
        // e absorbs aN. The masks below combine e with A and Y; bN and z are rewritten several
        // times in turn.
        state.e = state.aN ^ state.e;
        state.aN = state.m & state.e;
        state.aJ = state.e & state.A;
        state.aR = state.Y&state.aJ;
        state.bh = state.aJ ^ state.bh;
        state.bN = state.e &~state.A;
        state.z = state.e &~state.bN;
        state.am = state.Y &~state.z;
        state.as = state.Y &~state.bN;
        state.r = state.Y & state.bN;
        state.bM = state.Y & state.bN;
        state.bt = state.Y & state.bN;
        state.bt = state.A ^ state.bt;
        state.aR = state.bN ^ state.aR;
        state.cc = state.Y & state.bN;
        state.bN = state.Y &~state.bN;
        state.bN = state.A ^ state.bN;
        // These two steps leave s equal to Y OR e. Where e is 1 the result is 1; otherwise it is
        // Y.
        state.s = state.Y &~state.e;
        state.s = state.e ^ state.s;
        state.bK = state.A ^ state.e;
        state.as = state.bK ^ state.as;
        state.bq = state.Y &~state.bK;
        state.bq = state.aJ ^ state.bq;
        state.aJ = state.Y & state.bK;
        state.aJ = state.z ^ state.aJ;
        state.z = state.A | state.e;
        state.cc = state.z ^ state.cc;
        state.am = state.z ^ state.am;
        state.bL = state.Y &~state.e;
        state.bL = state.bK ^ state.bL;
        state.aB = state.Y &~state.e;
        state.aB = state.z ^ state.aB;
        state.z = state.A&~state.e;
        state.bR = state.Y & state.z;
        state.bM = state.z ^ state.bM;
        state.bH = state.z | state.e;
        state.by = state.Y & state.bH;
        state.by = state.bK ^ state.by;
        state.bB = state.Y & state.bH;
        state.bB = state.A ^ state.bB;
        state.bY = state.ab &~state.aQ;
        state.bY = state.aA ^ state.bY;
        state.bY = state.L |state.bY;
        state.bY = state.aZ ^ state.bY;
        state.ar = state.bY ^ state.ar;
        state.ar = state.ar &~state.h;
        state.ar = state.av ^ state.ar;
        // q absorbs ar. ar then becomes (q AND NOT G) XOR G, which is q OR G, alongside q AND NOT
        // G, G XOR q and q AND G.
        state.q = state.ar ^ state.q;
        state.ar = state.q &~state.G;
        state.ar = state.G ^ state.ar;
        state.av = state.q &~state.G;
        state.bY = state.G ^ state.q;
        state.aZ = state.q & state.G;
        state.aQ = state.ab &~state.aQ;
        state.aQ = state.bg ^ state.aQ;
        state.az = state.aQ ^ state.az;
        state.aQ = state.aj &~state.az;
        state.aQ = state.bo ^ state.aQ;
        state.az = state.aj & state.az;
        state.bo = state.T ^ state.ab;
        state.bo = state.bo &~state.L;
        state.bo = state.bP ^ state.bo;
        state.az = state.bo ^ state.az;
        state.az = state.az &~state.h;
        state.az = state.aQ ^ state.az;
        // w absorbs az. az is reused as ai OR w, and the next steps build masks of w, ai and E.
        state.w = state.az ^ state.w;
        state.az = state.ai|state.w;
        state.W = state.az ^ state.W;
        state.aQ = state.az &~state.ai;
        state.aQ = state.E|state.aQ;
        state.bo = state.w & state.ai;
        state.bP = state.E|state.bo;
        state.bP = state.az ^ state.bP;
        state.bg = state.E|state.bo;
        state.aA = state.ai &~state.bo;
        state.bC = state.aA ^ state.E;
        state.aq = state.w ^ state.aq;
        state.aE = state.w ^ state.ai;
        state.aD = state.E|state.aE;
        state.aD = state.bo ^ state.aD;
        state.aY = state.aE &~state.E;
        state.aY = state.az ^ state.aY;
        state.az = state.w &~state.ai;
        state.bg = state.az ^ state.bg;
        state.ae = state.az &~state.E;
        state.ae = state.ai ^ state.ae;
        // bp and az both take az AND NOT E from the same az. az is then XORed with aE, so bp keeps
        // the masked value only.
        state.bp = state.az &~state.E;
        state.az = state.az &~state.E;
        state.az = state.aE ^ state.az;
        state.aK = state.bQ ^ state.aK;
        state.aK = state.C|state.aK;
        state.aK = state.aC ^ state.aK;
        state.aC = state.ag &~state.aK;
        state.aC = state.bz ^ state.aC;
        // X absorbs aC. Several words are then ORed with X and, after the bE gating, merged into
        // o.
        state.X = state.aC ^ state.X;
        state.bI = state.X |state.bI;
        state.bI = state.aV ^ state.bI;
        state.bI = state.bE|state.bI;
        state.au = state.X |state.au;
        state.au = state.bx ^ state.au;
        state.bU = state.X |state.bU;
        state.bU = state.ao ^ state.bU;
        state.bU = state.bU &~state.bE;
        state.bO = state.bO &~state.X;
        state.bO = state.aW ^ state.bO;
        state.aw = state.X |state.aw;
        state.aw = state.bc ^ state.aw;
        state.aw = state.bE|state.aw;
        state.aw = state.bO ^ state.aw;
        // o absorbs aw. aw and bO are then rebuilt from the new o.
        state.o = state.aw ^ state.o;
        state.aw = state.o |state.E;
        state.bO = state.b &~state.o;
        state.bZ = state.X |state.bZ;
        state.bZ = state.ch ^ state.bZ;
        state.bI = state.bZ ^ state.bI;
        // a absorbs bI. The following masks pair ac with the new a, and several of them use the
        // same expression more than once.
        state.a = state.bI ^ state.a;
        state.bI = state.G &~state.a;
        state.bI = state.i &~state.bI;
        state.bZ = state.ac &~state.a;
        state.ch = state.ac &~state.a;
        state.bc = state.ac& state.a;
        state.aW = state.ac& state.a;
        state.aW = state.E &~state.aW;
        state.ao = state.ac &~state.a;
        state.av = state.a&state.av;
        state.bY = state.bY &~state.a;
        state.bx = state.ac &~state.a;
        state.bx = state.bx& state.E;
        state.aV = state.ac &~state.a;
        state.n = state.n &~state.X;
        state.n = state.bX ^ state.n;
        state.n = state.bE|state.n;
        state.n = state.au ^ state.n;
        // K absorbs n.
        state.K = state.n ^ state.K;
        state.bV = state.bV &~state.X;
        state.bV = state.bw ^ state.bV;
        state.bU = state.bV ^ state.bU;
        // bb absorbs bU. The long run below masks bb against ce, I, bk, aO, aI and A, with c and k
        // as gates.
        state.bb = state.bU ^ state.bb;
        state.bU = state.bb& state.ce;
        state.bU = state.bU &~state.c;
        state.bV = state.ce ^ state.bb;
        state.bV = state.c|state.bV;
        state.bw = state.bb& state.I;
        state.bw = state.H ^ state.bw;
        state.H = state.bw &~state.c;
        state.n = state.bb& state.bk;
        state.n = state.c|state.n;
        state.au = state.bb &~state.aO;
        state.au = state.aI ^ state.au;
        state.bi = state.au ^ state.bi;
        state.bi = state.bi &~state.k;
        state.bi = state.bU ^ state.bi;
        state.bU = state.bb &~state.I;
        state.bU = state.aI ^ state.bU;
        state.n = state.bU ^ state.n;
        // These two steps leave bU equal to I AND NOT bb. Where bb is 1 the XOR cancels I; where
        // bb is 0 it returns I.
        state.bU = state.bb& state.I;
        state.bU = state.I ^ state.bU;
        state.bU = state.c|state.bU;
        state.cg = state.bb& state.cg;
        state.bV = state.cg ^ state.bV;
        state.bV = state.bV|state.k;
        state.cg = state.bb& state.I;
        state.cg = state.ce ^ state.cg;
        state.cg = state.cg &~state.c;
        state.cg = state.bw ^ state.cg;
        state.cg = state.cg &~state.k;
        state.cg = state.n ^ state.cg;
        state.n = state.c | state.bb;
        state.n = state.k & state.n;
        state.bw = state.bb &~state.aI;
        state.bw = state.I ^ state.bw;
        state.bX = state.c | state.bw;
        state.aC = state.bb &~state.I;
        state.aC = state.c|state.aC;
        state.aC = state.bw ^ state.aC;
        state.aO = state.bb &~state.aO;
        state.aO = state.ce ^ state.aO;
        state.bw = state.bb& state.ce;
        state.bw = state.A ^ state.bw;
        state.bw = state.c|state.bw;
        state.bw = state.au ^ state.bw;
        state.aX = state.bw ^ state.aX;
        state.bw = state.bb &~state.A;
        state.bw = state.aI ^ state.bw;
        state.bU = state.bw ^ state.bU;
        state.n = state.bU ^ state.n;
        state.bU = state.k|state.bU;
        state.bU = state.aC ^ state.bU;
        state.H = state.bw ^ state.H;
        state.H = state.H|state.k;
        state.H = state.aO ^ state.H;
        state.aO = state.bb &~state.ce;
        state.aO = state.I ^ state.aO;
        state.aO = state.aO &~state.c;
        state.bV = state.aO ^ state.bV;
        state.bk = state.bb&state.bk;
        state.bk = state.ce ^ state.bk;
        state.bX = state.bk ^ state.bX;
        state.ci = state.bX ^ state.ci;
        state.ag = state.aK &~state.ag;
        state.ag = state.bz ^ state.ag;
        // J absorbs ag. cf, an, ax, cb and ay then mix in J, and t AND NOT J starts a new aT.
        state.J = state.ag ^ state.J;
        state.cf = state.J |state.cf;
        state.cf = state.bD ^ state.cf;
        state.cf = state.cf&state.R;
        state.an = state.an &~state.J;
        state.an = state.be ^ state.an;
        state.ax = state.J |state.ax;
        state.ax = state.aT ^ state.ax;
        // be becomes t AND NOT (t AND NOT J), which equals t AND J. For example, t 1100 and J 1010
        // give aT 0100 and be 1000.
        state.aT = state.t &~state.J;
        state.be = state.t &~state.aT;
        state.bD = state.d |state.be;
        state.ag = state.B|state.be;
        state.be = state.B|state.be;
        state.be = state.af&state.be;
        state.bz = state.aT &~state.B;
        state.bz = state.aT ^ state.bz;
        state.bz = state.af&state.bz;
        state.cb = state.cb &~state.J;
        state.cb = state.bW ^ state.cb;
        state.cf = state.cb ^ state.cf;
        // g absorbs cf. cf then becomes (g OR bs) XOR bs, which is g AND NOT bs, and both cb and
        // the new cf take that value masked by ai.
        state.g = state.cf ^ state.g;
        state.cf = state.g |state.bs;
        state.cf = state.bs ^ state.cf;
        state.cb = state.cf & state.ai;
        state.cf = state.cf & state.ai;
        state.bW = state.ai &~state.g;
        state.bW = state.aa &~state.bW;
        state.aK = state.g |state.bs;
        state.bX = state.aK &~state.ai;
        state.aK = state.ai|state.aK;
        state.bk = state.J ^ state.B;
        state.bk = state.af&state.bk;
        state.ce = state.J &~state.B;
        state.ce = state.t ^ state.ce;
        state.ce = state.af&~state.ce;
        state.ce = state.t ^ state.ce;
        state.ce = state.d |state.ce;
        state.ce = state.bz ^ state.ce;
        state.ce = state.ce &~state.l;
        state.bA = state.J |state.bA;
        state.bA = state.ah ^ state.bA;
        state.bA = state.R&~state.bA;
        state.bA = state.an ^ state.bA;
        // bF absorbs bA. bF then masks bV, aX, bi, H and bv before N, T and bE absorb those
        // results.
        state.bF = state.bA ^ state.bF;
        state.bV = state.bV &~state.bF;
        state.bV = state.n ^ state.bV;
        // N absorbs bV.
        state.N = state.bV ^ state.N;
        state.aX = state.aX &~state.bF;
        state.aX = state.ci ^ state.aX;
        // T absorbs aX. This is the second time in one call that T changes by XOR.
        state.T = state.aX ^ state.T;
        state.aX = state.c &~state.bF;
        state.bi = state.bF|state.bi;
        state.bi = state.cg ^ state.bi;
        // bE absorbs bi.
        state.bE = state.bi ^ state.bE;
        state.H = state.bF|state.H;
        state.H = state.bU ^ state.H;
        // H is XORed with R as the last step of its chain.
        state.H = state.H ^ state.R;
        state.bv = state.bv &~state.bF;
        state.ay = state.J |state.ay;
        state.ay = state.bd ^ state.ay;
        state.ay = state.ay&state.R;
        state.bd = state.J ^ state.t;
        // cd absorbs bd, which is J XOR t. bU and the new cd are taken from it with af.
        state.cd = state.bd ^ state.cd;
        state.bU = state.cd ^ state.af;
        state.cd = state.af|state.cd;
        state.bi = state.J &~state.t;
        state.cg = state.bi ^ state.B;
        state.cg = state.cg ^ state.af;
        state.aP = state.bi ^ state.aP;
        state.be = state.aP ^ state.be;
        state.be = state.be &~state.d;
        state.ci = state.bi &~state.B;
        state.bV = state.bi &~state.B;
        state.bV = state.aT ^ state.bV;
        state.ag = state.bi ^ state.ag;
        state.n = state.af&~state.ag;
        state.n = state.bV ^ state.n;
        state.be = state.n ^ state.be;
        state.ag = state.af&state.ag;
        state.n = state.J &~state.B;
        state.n = state.aT ^ state.n;
        state.bk = state.n ^ state.bk;
        state.bk = state.bk &~state.d;
        state.n = state.J &~state.B;
        state.n = state.af&~state.n;
        state.bV = state.B | state.J;
        state.bV = state.aT ^ state.bV;
        // bA is left as bV OR af. The method then returns with all results held in the state
        // words, and the byte arrays are left untouched.
        state.bA = state.bV |state.af;
    }
}
