// Stand-in for gRPC's StatusRuntimeException, named rpc.StatusUncheckedException: carries its status.
package rpc;

public class StatusUncheckedException extends RuntimeException {
    public final ag.c1_2 status;

    public StatusUncheckedException(ag.c1_2 status) {
        super(status.toString());
        this.status = status;
    }
}
