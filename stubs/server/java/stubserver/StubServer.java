/*
 * Stand-in back end (stubs/server) for the app's one API host, which can't be had here. One port
 * serves the REST paths of config/endpoint (POST, form or multipart, fields encrypted in streams)
 * and the chat's socket.io connection on /messenger/chat (netty-socketio). Each area's routes live
 * in a class of their own, registered in the constructor; the data comes from the data folder.
 * Start: StubServer.main [port] (README), or start(port) from a test.
 */
package stubserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.Transport;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.multipart.Attribute;
import io.netty.handler.codec.http.multipart.DefaultHttpDataFactory;
import io.netty.handler.codec.http.multipart.FileUpload;
import io.netty.handler.codec.http.multipart.HttpPostRequestDecoder;
import io.netty.handler.codec.http.multipart.InterfaceHttpData;

public class StubServer {
    public interface Route {
        Reply handle(Req req) throws Exception;
    }

    public final Store store;
    public final int port;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final SocketIOServer socket;

    public StubServer(int port, File dataDir) throws Exception {
        this.port = port;
        this.store = new Store(dataDir);
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext("/messenger/chat");
        config.setAllowCustomRequests(true);
        // Long polling only: an upgrade to websocket right after connecting could drop the
        // app's first events (the client emits as soon as the list screen opens).
        config.setTransports(Transport.POLLING);
        config.setMaxHttpContentLength(32 * 1024 * 1024);
        config.setMaxFramePayloadLength(32 * 1024 * 1024);
        // The app sends its session token as "Bearer <token>", as in its REST headers.
        config.setAuthorizationListener(data -> data.getSingleUrlParam("Authorization") != null
                && userForToken(data.getSingleUrlParam("Authorization").replaceFirst("(?i)^Bearer ", "")) != null);
        socket = new SocketIOServer(config);
        socket.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addBefore(WRONG_URL_HANDLER, "rest", new RestHandler());
            }
        });
        Auth.register(this);
        Account.register(this);
        ESignature.register(this);
        Bimbingan.register(this);
        Akademik.register(this);
        Perkuliahan.register(this);
        Kehadiran.register(this);
        RencanaStudi.register(this);
        Upz.register(this);
        Helpdesk.register(this);
        Chat.register(this);
        ChatGroup.register(this);
        Presensi.register(this);
    }

    /** Starts a server on a free port of this machine with the data folder stubs/server/data. */
    public static StubServer start() throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        return start(port);
    }

    public static StubServer start(int port) throws Exception {
        StubServer server = new StubServer(port, new File(System.getProperty("stub.data", "stubs/server/data")));
        server.socket.start();
        return server;
    }

    public void stop() {
        socket.stop();
    }

    /** The base URL the app's sister.api.host setting takes. */
    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    public SocketIOServer socket() {
        return socket;
    }

    /** Adds a route; the path is taken without its leading slash, as config/endpoint writes it. */
    public void route(String path, Route route) {
        routes.put(path.replaceFirst("^/", ""), route);
    }

    public String newToken(String username) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, username);
        return token;
    }

    public void endToken(String token) {
        tokens.remove(token);
    }

    public JsonObject userForToken(String token) {
        String username = token == null ? null : tokens.get(token);
        return username == null ? null : store.first("users", "username", username);
    }

    Reply dispatch(Req req) {
        Route route = routes.get(req.path);
        try {
            if (route == null) {
                throw new Fail(404, "Halaman tidak ditemukan");
            }
            return route.handle(req);
        } catch (Fail fail) {
            JsonObject body = new JsonObject();
            body.addProperty("success", false);
            body.addProperty("message", fail.getMessage());
            return Reply.json(fail.status, body);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject body = new JsonObject();
            body.addProperty("success", false);
            body.addProperty("message", "Terjadi kesalahan pada server");
            return Reply.json(500, body);
        }
    }

    private class RestHandler extends SimpleChannelInboundHandler<FullHttpRequest> {
        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest request) throws Exception {
            Req req = new Req(StubServer.this, new QueryStringDecoder(request.uri()).path().replaceFirst("^/+", ""));
            req.remoteAddress = ((InetSocketAddress) ctx.channel().remoteAddress()).getAddress().getHostAddress();
            request.headers().forEach(h -> req.headers.put(h.getKey().toLowerCase(), h.getValue()));
            new QueryStringDecoder(request.uri()).parameters().forEach((k, v) -> req.fields.put(k, v.get(0)));
            if (request.method() == HttpMethod.POST && request.content().isReadable()) {
                HttpPostRequestDecoder decoder = new HttpPostRequestDecoder(new DefaultHttpDataFactory(false), request, StandardCharsets.UTF_8);
                try {
                    for (InterfaceHttpData data : decoder.getBodyHttpDatas()) {
                        if (data instanceof FileUpload) {
                            FileUpload file = (FileUpload) data;
                            req.files.put(file.getName(), new Req.Upload(file.getFilename(), file.get()));
                            req.uploads.add(req.files.get(file.getName()));
                        } else if (data instanceof Attribute) {
                            req.fields.put(data.getName(), ((Attribute) data).getValue());
                        }
                    }
                } finally {
                    decoder.destroy();
                }
            }
            Reply reply = dispatch(req);
            FullHttpResponse response = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    HttpResponseStatus.valueOf(reply.status), Unpooled.wrappedBuffer(reply.body));
            response.headers().set(HttpHeaderNames.CONTENT_TYPE, reply.contentType);
            response.headers().set(HttpHeaderNames.CONTENT_LENGTH, reply.body.length);
            response.headers().set(HttpHeaderNames.CONNECTION, "close");
            ctx.writeAndFlush(response).addListener(ChannelFutureListener.CLOSE);
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Stand-in server on " + server.url() + " (app setting: -Dsister.api.host=" + server.url() + ")");
        Thread.currentThread().join();
    }
}
