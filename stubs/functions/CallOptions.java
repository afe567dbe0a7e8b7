// Stand-in for Firebase Functions' HttpsCallOptions under the app's name (twin: hc.i_2).
package functions;

public class CallOptions extends hc.i_2 {
}
