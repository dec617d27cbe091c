/*
 * Runs heartbeat work for a DefaultHeartBeatController as a Callable, so the caller can run it on
 * an executor and collect the result. With flush type 0 it reads and clears every stored heartbeat
 * from the controller's DateKeyFormatter, writes them as JSON, then gzips and Base64-encodes that
 * JSON into one string. With any other type it stores one heartbeat with the current time and the
 * value from the controller's UserAgentPublisher, and returns null. Both paths lock on the
 * controller itself, so a read-and-clear cannot interleave with a store made through this class.
 */
package heartbeat;

import android.util.Base64OutputStream;

import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatResult;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartBeatFlushTask implements Callable {
    // 0 builds the heartbeat payload, anything else stores a new heartbeat.
    public final int flushType;

    public final DefaultHeartBeatController controller;

    public HeartBeatFlushTask(DefaultHeartBeatController controller, int flushType) {
        this.flushType = flushType;
        this.controller = controller;
    }

    private final Object buildHeartBeatPayload() throws IOException, JSONException {
        DefaultHeartBeatController controller = this.controller;
        synchronized(controller) {
            DateKeyFormatter storage = (DateKeyFormatter) controller.a.get();
            ArrayList heartbeatResults = storage.getAllHeartBeats();
            // Clearing right after the read and inside the same lock means a heartbeat stored by
            // the other branch lands either in this payload or in the next one, never between the
            // read and the clear.
            storage.clearHeartBeats();
            JSONArray jsonArray = new JSONArray();
            int index = 0;

            for (; index < heartbeatResults.size(); ++index) {
                HeartBeatResult heartbeatResult = (HeartBeatResult) heartbeatResults.get(index);
                JSONObject singleHeartbeatEntry = new JSONObject();
                singleHeartbeatEntry.put("agent", heartbeatResult.b());
                // Each entry pairs the value of b() under "agent" with a JSON array built from a()
                // under "dates".
                singleHeartbeatEntry.put("dates", new JSONArray(heartbeatResult.a()));
                jsonArray.put(singleHeartbeatEntry);
            }

            JSONObject payload = new JSONObject();
            payload.put("heartbeats", jsonArray);
            payload.put("version", "2");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // 11 = URL_SAFE | NO_WRAP | NO_PADDING
            Base64OutputStream base64Stream = new Base64OutputStream((OutputStream) byteArrayOutputStream, 11);

            try {
                // The gzip stream writes into the Base64 stream, so bytes are compressed first and
                // then encoded. Closing gzip before Base64 writes the gzip trailer before the
                // encoder finishes its last block.
                OutputStream gzipStream = new GZIPOutputStream((OutputStream) base64Stream);

                try {
                    gzipStream.write(payload.toString().getBytes("UTF-8"));
                } catch (Throwable writeError) {
                    try {
                        gzipStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }

                    throw writeError;
                }

                gzipStream.close();
            } catch (Throwable error) {
                try {
                    base64Stream.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }

                throw error;
            }

            base64Stream.close();
            // The Base64 output is plain ASCII, so reading the buffer as UTF-8 gives back the
            // encoded text unchanged.
            return byteArrayOutputStream.toString("UTF-8");
        }
    }

    @Override
    public final Object call() throws IOException, JSONException {
        switch (flushType) {
            case 0:
                return buildHeartBeatPayload();
            default:
                DefaultHeartBeatController controller = this.controller;

                synchronized (controller) {
                    ((DateKeyFormatter) controller.a.get()).storeHeartBeat(System.currentTimeMillis(), ((UserAgentPublisher) controller.c.get()).a());
                }
                return null;
        }
    }
}
