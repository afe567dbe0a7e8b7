/*
 * Turns a pending log event into a byte payload and hands it to a transport picked by the mode
 * from LoggingOptions. The constructor initializes LogTransportRuntime, gets one factory for
 * LogDestination.INSTANCE, and builds a JSON sender and a binary sender over it. send reads the
 * mode, picks a sender and calls toBytes, which stamps the event's metadata and encodes it as
 * UTF-8 JSON for mode 0 or through ProtoWriter for any other mode.
 */
package logging;

import android.content.Context;

import androidx.appcompat.widget.PendingLogEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import app.codec.LogMetadata;
import callbacks.TransportSupplier;
import components.LazyProvider;
import destination.LogDestination;
import encoders.ObjectEncoder;
import inject.InstanceProvider;
import json.JsonEncoderBuilder;
import json.JsonEncoderContext;
import runtime.LogTransportRuntime;
import transport.LogTransport;
import transport.LogTransportEvent;
import transport.LogTransportFactory;
import transport.PayloadEncoding;

public final class LogSender implements LogSink {
    public final LoggingOptions networkState;
    /**
     * Not final, and left null when LogDestination does not list the json encoding; send then
     * drops mode-0 events without sending anything.
     */
    public InstanceProvider<LogTransport<byte[]>> jsonSender;
    public final InstanceProvider<LogTransport<byte[]>> protoSender;

    public LogSender(Context context, LoggingOptions networkState) {
        this.networkState = networkState;
        LogDestination encoding = LogDestination.INSTANCE;
        // Runs before getInstance() so the runtime is set up with this context by the time the
        // factory is requested.
        LogTransportRuntime.initialize(context);
        LogTransportFactory transport = LogTransportRuntime.getInstance().newFactory(encoding);
        if (LogDestination.SUPPORTED_ENCODINGS.contains(new PayloadEncoding("json"))) {
            this.jsonSender = new LazyProvider<>(new TransportSupplier(transport, 4));
        }
        this.protoSender = new LazyProvider<>(new TransportSupplier(transport, 5));
    }

    /**
     * Mutates the builder's metadata and event builder before encoding, so the same
     * PendingLogEvent keeps the chosen format afterwards. Example: getMode() returning 0 sets
     * usesJson true and takes the JSON branch; returning 2 sets it false and takes the binary
     * branch.
     */
    public static LogTransportEvent<byte[]> toBytes(LoggingOptions networkState, PendingLogEvent builder) {
        int networkStatus = networkState.getMode();
        ((LogMetadata) builder.metadata).usesJson = networkStatus == 0;
        LogMetadata metadata = (LogMetadata) builder.metadata;
        metadata.extraFlag = Boolean.FALSE;
        ((LogEventBuilder) builder.eventBuilder).details = new EventDetails(metadata);
        byte[] result;
        try {
            // Runs before either encoder configuration, in both branches.
            EncodingSetup.init();
            if (networkStatus == 0) {
                LogRequestPayload request = new LogRequestPayload((LogEventBuilder) builder.eventBuilder);
                JsonEncoderBuilder config = new JsonEncoderBuilder();
                LogEncoderConfig.INSTANCE.configure(config);
                config.ignoreNulls = true;
                StringWriter serialized = new StringWriter();
                try {
                    JsonEncoderContext jsonWriter = new JsonEncoderContext(serialized, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNulls);
                    jsonWriter.add(request, false);
                    // Closed and flushed before serialized is read, so the string holds everything
                    // the context wrote.
                    jsonWriter.close();
                    jsonWriter.writer.flush();
                } catch (IOException ignored) {
                }
                result = serialized.toString().getBytes("utf-8");
            } else {
                LogRequestPayload request = new LogRequestPayload((LogEventBuilder) builder.eventBuilder);
                ProtoEncoderBuilder protoBuilder = new ProtoEncoderBuilder();
                LogEncoderConfig.INSTANCE.configure(protoBuilder);
                // Copies the builder's maps so the writer gets its own HashMaps rather than the
                // builder's.
                HashMap objectEncoders = new HashMap<>(protoBuilder.objectEncoders);
                HashMap instanceEncoders = new HashMap<>(protoBuilder.valueEncoders);
                ObjectEncoder<Object> fallbackEncoder = protoBuilder.fallbackEncoder;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                try {
                    new ProtoWriter(outputStream, objectEncoders, instanceEncoders, fallbackEncoder).encode(request);
                } catch (IOException ignored) {
                }
                result = outputStream.toByteArray();
            }
        } catch (UnsupportedEncodingException e) {
            // getBytes("utf-8") declares this checked exception; it is rethrown as an unchecked
            // exception with the cause kept.
            throw new UnsupportedOperationException("Failed to covert logging to UTF-8 byte array", e);
        }
        return LogTransportEvent.ofData(result);
    }

    /**
     * Mode 0 goes to jsonSender when present and otherwise returns without sending; any other mode
     * goes to protoSender, whose get() is called on every send.
     */
    @Override // logging.LogSink
    public final void send(PendingLogEvent request) {
        if (this.networkState.getMode() == 0) {
            InstanceProvider<LogTransport<byte[]>> sender = this.jsonSender;
            if (sender != null) {
                sender.get().send(toBytes(this.networkState, request));
                return;
            }
            return;
        }
        this.protoSender.get().send(toBytes(this.networkState, request));
    }
}
