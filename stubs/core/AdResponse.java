// Stand-in for the Nimbus SDK's AdResponse.
package core;

public interface AdResponse {
}
