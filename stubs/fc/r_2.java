// Stand-in for a Firebase Firestore internal (fc.r_2, GrpcMetadataProvider).
package fc;

public interface r_2 {
}
