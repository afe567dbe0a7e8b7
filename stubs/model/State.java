// Stand-in for FirebaseUI's data.model.State.
package model;

public enum State {
    SUCCESS, FAILURE, LOADING
}
