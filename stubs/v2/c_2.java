// Stand-in for the Nimbus SDK's NimbusRequest (obfuscated name v2.c_2): a is the OpenRTB bid request.
package v2;

public class c_2 {
    public final String position;
    public final r2.c_2 a;
    public final int requestType;

    public c_2(String position, r2.c_2 request, int requestType) {
        this.position = position;
        this.a = request;
        this.requestType = requestType;
    }

    /** A request for one banner of the given format. */
    public static c_2 a(String position, r2.f_2 format, int adPosition) {
        r2.c_2 request = new r2.c_2();
        r2.h_2 impression = new r2.h_2();
        impression.banner = new r2.b_2();
        impression.banner.w = format.w;
        impression.banner.h = format.h;
        impression.banner.pos = adPosition;
        request.imp = new r2.h_2[] {impression};
        return new c_2(position, request, 0);
    }
}
