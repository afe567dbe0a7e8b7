// Stand-in for Firebase Firestore's Mutation, twin named mutation.Mutation (obfuscated base: dc.e_2): one write ready to commit.
package mutation;

import com.google.firebase.firestore.MemoryDatabase;

public class Mutation extends dc.e_2 {
    /** The write this mutation carries out. */
    public final MemoryDatabase.Write write;

    public Mutation(cc.f_2 key, MemoryDatabase.Write write) {
        super(key);
        this.write = write;
    }
}
