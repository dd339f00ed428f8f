package wellelor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import wellelor.service.retrofit.client.RFClient;

import static org.junit.Assert.assertTrue;

/**
 * A slow network for the app's server requests: each waits until the test answers it, so the user
 * can leave a screen first. Closing drops the waiting requests and points the app at the stand-in
 * server again.
 */
final class SlowNetwork implements AutoCloseable {

    private final AppRun run;
    private final ServerSocket server;

    SlowNetwork(AppRun run) throws IOException {
        this.run = run;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        server.setSoTimeout(10000);
        System.setProperty(RFClient.SERVER_URL_PROPERTY, "http://127.0.0.1:" + server.getLocalPort() + "/");
    }

    /** Answers the next request, which must be for this path, with this HTTP status and JSON body. */
    void answer(String path, int status, String json) throws IOException {
        try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            assertTrue(line, line.contains(path));
            int length = 0;
            while (!(line = in.readLine()).isEmpty()) {
                if (line.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(line.substring(15).trim());
            }
            in.skip(length);
            socket.getOutputStream().write(("HTTP/1.1 " + status + " Answer\r\nContent-Type: application/json\r\nContent-Length: "
                    + json.length() + "\r\nConnection: close\r\n\r\n" + json).getBytes(StandardCharsets.UTF_8));
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        System.setProperty(RFClient.SERVER_URL_PROPERTY, "http://127.0.0.1:" + run.server.port() + "/");
    }
}
