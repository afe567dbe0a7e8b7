// Stand-in for gRPC's StatusException, named rpc.StatusCheckedException: carries its status.
package rpc;

public class StatusCheckedException extends Exception {
    public final ag.c1_2 status;

    public StatusCheckedException(ag.c1_2 status) {
        super(status.toString());
        this.status = status;
    }
}
