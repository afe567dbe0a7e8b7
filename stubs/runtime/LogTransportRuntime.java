// Stand-in for datatransport's TransportRuntime with its CCT backend. An event sent is stored in the SQLite event
// store (t5.j_2) by the default scheduler (r5.b_2), then the uploader (s5.g_2) loads the stored batch and this
// backend encodes it as a batched log request through the copied cct encoders (telemetry.encoding) and writes the
// JSON to the log instead of uploading it; the sent events are then deleted from the store.
package runtime;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import destination.LogDestination;
import json.JsonEncoderBuilder;
import json.JsonEncoderContext;
import telemetry.encoding.AndroidClientInfo;
import telemetry.encoding.BatchedLogRequest;
import telemetry.encoding.ClientInfo;
import telemetry.encoding.ClientInfoEncoder;
import telemetry.encoding.ClientType;
import telemetry.encoding.LogEvent;
import telemetry.encoding.LogRequest;
import telemetry.encoding.LogRequestBase;
import telemetry.encoding.LogRequestEncoder;
import telemetry.encoding.NetworkInfo;
import telemetry.encoding.NetworkInfoEncoder;
import transport.PayloadEncoding;

public final class LogTransportRuntime {
    public static final String TAG = "TransportRuntime";
    private static volatile LogTransportRuntime instance;

    private final Context context;
    private final JsonEncoderBuilder encoders = new JsonEncoderBuilder();
    private final t5.j_2 eventStore;
    private s5.g_2 uploader;
    private final r5.b_2 scheduler;
    /** The last batch written, as JSON. */
    private volatile String lastUpload;

    private LogTransportRuntime(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.eventStore = new t5.j_2(this.context, t5.a_2.DEFAULT);
        // The upload runs at once on the calling thread and the attempt number is ignored;
        // datatransport's own work scheduler defers the upload to a job the system schedules.
        r5.b_2.WorkScheduler workScheduler = (transportContext, attempt) -> this.uploader.upload(transportContext);
        this.uploader = new s5.g_2(eventStore, eventStore, this::send, workScheduler);
        this.scheduler = new r5.b_2(eventStore, workScheduler, eventStore);
        encoders.registerEncoder(BatchedLogRequest.class, LogRequestEncoder.INSTANCE);
        encoders.registerEncoder(ClientInfo.class, ClientInfoEncoder.INSTANCE);
        encoders.registerEncoder(NetworkInfo.class, NetworkInfoEncoder.INSTANCE);
        encoders.registerEncoder(LogRequest.class, (request, ctx) -> {
            ctx.add("requestTimeMs", request.getRequestTimeMs());
            ctx.add("requestUptimeMs", request.getRequestUptimeMs());
            ctx.add("clientInfo", request.getClientInfo());
            ctx.add("logSourceName", request.getLogSourceName());
            ctx.add("logEvent", request.getLogEvents());
        });
        encoders.registerEncoder(LogEvent.class, (event, ctx) -> {
            ctx.add("eventTimeMs", event.eventTimeMs);
            ctx.add("eventUptimeMs", event.eventUptimeMs);
            ctx.add("sourceExtensionJsonProto3", event.sourceExtensionJsonProto3);
            ctx.add("sourceExtension", event.sourceExtension);
            ctx.add("networkConnectionInfo", event.networkConnectionInfo);
        });
        encoders.registerEncoder(AndroidClientInfo.class, (info, ctx) -> {
            ctx.add("sdkVersion", info.getSdkVersion());
            ctx.add("model", info.getModel());
            ctx.add("hardware", info.getHardware());
            ctx.add("device", info.getDevice());
            ctx.add("product", info.getProduct());
            ctx.add("osBuild", info.getOsBuild());
            ctx.add("manufacturer", info.getManufacturer());
            ctx.add("fingerprint", info.getFingerprint());
            ctx.add("locale", info.getLocaleValue());
            ctx.add("country", info.getCountry());
            ctx.add("mccMnc", info.getMccMnc());
            ctx.add("applicationBuild", info.getApplicationBuild());
        });
        encoders.ignoreNulls = true;
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (LogTransportRuntime.class) {
                if (instance == null) instance = new LogTransportRuntime(context);
            }
        }
    }

    public static LogTransportRuntime getInstance() {
        LogTransportRuntime runtime = instance;
        if (runtime == null) throw new IllegalStateException("Not initialized!");
        return runtime;
    }

    public l5.g_2 newFactory(LogDestination destination) {
        return new l5.g_2() {
            @Override
            public <T> l5.f_2<T> getTransport(String name, Class<T> payloadType, PayloadEncoding encoding,
                    transport.Transformer<T, byte[]> transformer) {
                if (!LogDestination.SUPPORTED_ENCODINGS.contains(encoding)) {
                    throw new IllegalArgumentException(encoding + " is not supported by " + destination.getName());
                }
                return event -> {
                    o5.a_2.b_2 builder = new o5.a_2.b_2().f(name).e(System.currentTimeMillis()).g(SystemClock.elapsedRealtime());
                    builder.c = new o5.e_2(new l5.b_2(encoding.getName()), transformer.apply(event.getPayload()));
                    builder.f = new HashMap<>();
                    scheduler.schedule(new o5.j_2(destination.getName(), null, l5.d_2.DEFAULT), builder.b());
                };
            }
        };
    }

    /** The last batch this backend wrote to the log (JSON), or null. */
    public String getLastUpload() { return lastUpload; }

    /** The backend: one log request per transport name, all in one batch, encoded as JSON and logged. */
    private void send(o5.j_2 transportContext, Iterable<t5.h_2> events) {
        Map<String, List<LogEvent>> bySource = new LinkedHashMap<>();
        for (t5.h_2 persisted : events) {
            o5.f_2 event = persisted.a();
            // Any encoding other than json is kept as raw bytes here; the CCT backend takes only
            // proto this way and skips other encodings with a warning.
            boolean json = "json".equals(event.d().a.a);
            byte[] bytes = event.d().b;
            // Every event gets a fixed network type and subtype, where the CCT backend fills these
            // from the device's active network.
            LogEvent logEvent = new LogEvent(event.e(), event.h(), json ? new String(bytes, StandardCharsets.UTF_8) : null,
                    json ? null : bytes, new NetworkInfo("NONE", "UNKNOWN_MOBILE_SUBTYPE"));
            bySource.computeIfAbsent(event.g(), key -> new ArrayList<>()).add(logEvent);
        }
        List<LogRequestBase> requests = new ArrayList<>();
        ClientInfo client = new ClientInfo(ClientType.ANDROID_FIREBASE, clientInfo());
        for (Map.Entry<String, List<LogEvent>> entry : bySource.entrySet()) {
            requests.add(new LogRequest(System.currentTimeMillis(), SystemClock.elapsedRealtime(), client, entry.getKey(), entry.getValue()));
        }
        StringWriter out = new StringWriter();
        try {
            JsonEncoderContext writer = new JsonEncoderContext(out, encoders.objectEncoders, encoders.valueEncoders,
                    encoders.fallbackEncoder, encoders.ignoreNulls);
            writer.add(new BatchedLogRequest(requests), false);
            writer.close();
        } catch (IOException e) {
            Log.e(TAG, "Could not encode the batch for " + transportContext, e);
            return;
        }
        lastUpload = out.toString();
        Log.i(TAG, "Upload to " + transportContext.b() + ": " + lastUpload);
    }

    private AndroidClientInfo clientInfo() {
        String build = null;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            build = Integer.toString(info.versionCode);
        } catch (Exception ignored) {
        }
        Locale locale = Locale.getDefault();
        // The mccMnc value is always null here; the CCT backend reads it from the SIM operator.
        return new AndroidClientInfo(Build.VERSION.SDK_INT, Build.MODEL, Build.HARDWARE, Build.DEVICE, Build.PRODUCT,
                Build.ID, Build.MANUFACTURER, Build.FINGERPRINT, locale.getLanguage(), locale.getCountry(), null, build);
    }
}
