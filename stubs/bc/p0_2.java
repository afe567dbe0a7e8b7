// Stand-in for a Firebase Firestore internal (bc.p0_2, TargetData): a target's cached state.
package bc;

/**
 * a and b return copies changing only the resume token with snapshot version, or the sequence
 * number.
 */
public class p0_2 {
    public final Object a;
    public final int b;
    public final long c;
    public final Object d;
    public final cc.m_2 e;
    public final cc.m_2 f;
    public final we.i_2 g;

    public p0_2(Object target, int targetId, long sequenceNumber, Object purpose, cc.m_2 snapshotVersion,
            cc.m_2 lastLimboFreeSnapshotVersion, we.i_2 resumeToken) {
        this.a = target;
        this.b = targetId;
        this.c = sequenceNumber;
        this.d = purpose;
        this.e = snapshotVersion;
        this.f = lastLimboFreeSnapshotVersion;
        this.g = resumeToken;
    }

    /** withResumeToken(token, snapshotVersion) */
    public p0_2 a(we.i_2 resumeToken, cc.m_2 snapshotVersion) {
        return new p0_2(a, b, c, d, snapshotVersion, f, resumeToken);
    }

    /** withSequenceNumber(n) */
    public p0_2 b(long sequenceNumber) {
        return new p0_2(a, b, sequenceNumber, d, e, f, g);
    }
}
