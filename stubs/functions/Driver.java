// Stand-in for a library's single-method callback run once (a Runnable under another name).
package functions;

public interface Driver extends Runnable {
}
