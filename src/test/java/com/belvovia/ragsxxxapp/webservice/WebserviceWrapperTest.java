/*
 * Tests WebserviceWrapper and a socket.io client directly, with no screen, against TestServer,
 * which is started once before the tests. call turns the wrapper's callback into a blocking call
 * by running Robolectric's main looper until the listener fires; registration and register build
 * on it to create fresh users whose unique e-mails come from uniqueEmail. The upload test reads
 * the stored file back over plain HTTP with get. The chat test joins two sockets through connect,
 * which waits until the server has handled each join before any message is sent.
 */
package com.belvovia.ragsxxxapp.webservice;

import android.os.Looper;

import com.belvovia.ragsxxxapp.TestServer;
import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants;
import com.belvovia.ragsxxxapp.constants.SocketConstants;
import com.belvovia.ragsxxxapp.constants.WSConstants;
import com.belvovia.ragsxxxapp.webservice.helper.WebserviceWrapper;
import com.belvovia.ragsxxxapp.webservice.model.CommonViewInfo;
import com.belvovia.ragsxxxapp.webservice.model.RequestObject;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;
import com.belvovia.ragsxxxapp.webservice.model.SocketChatModel;
import com.belvovia.ragsxxxapp.webservice.model.SocketMedia;
import com.belvovia.ragsxxxapp.webservice.model.SocketResponseHandler;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WebserviceWrapper and the app's socket.io client against the backend stand-in: a registration
 * then a login (JSON), an upload whose file is then served (multipart), and a chat message from
 * one joined socket to another.
 */
@RunWith(RobolectricTestRunner.class)
public class WebserviceWrapperTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TestServer.start();
    }

    /**
     * Runs one service through WebserviceWrapper, idling the main looper until the listener has
     * been called.
     */
    private ResponseObject call(RequestObject request, String service) throws Exception {
        // The latch and the references carry the listener's result back to the waiting code,
        // wherever the listener is called from.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Object> response = new AtomicReference<>();
        final AtomicReference<Exception> error = new AtomicReference<>();
        new WebserviceWrapper(RuntimeEnvironment.getApplication(), request, new WebserviceWrapper.WebserviceResponse() {
            @Override
            public void onResponse(String serviceName, Object result, Exception e) {
                response.set(result);
                error.set(e);
                done.countDown();
            }
        }, service);
        // The reply reaches the listener through the main looper, which under Robolectric runs
        // posted work only when it is idled. The loop allows up to 500 rounds of an idle and a 20
        // ms wait, about 10 s in all.
        for (int i = 0; i < 500 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(20, TimeUnit.MILLISECONDS);
        }
        // One more idle runs any work the listener itself posted before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no reply to " + service, 0, done.getCount());
        // Any exception handed to the listener fails the test here, before the result is cast.
        assertNull(error.get());
        return (ResponseObject) response.get();
    }

    private RequestObject registration(String email, String password) {
        RequestObject request = new RequestObject();
        request.setEmail(email);
        request.setPassword(password);
        request.setFirst_name("Test");
        request.setDevice_type(RagsxxxConstants.DEVICE_TYPE);
        request.setIs_testdata(RagsxxxConstants.IS_TESTDATA);
        return request;
    }

    private String register(String email) throws Exception {
        ResponseObject reply = call(registration(email, "secret1"), WSConstants.URL_REGISTER);
        assertEquals(RagsxxxConstants.ResponseStatus.SUCCESS, reply.getStatus());
        // The new user's id is taken from the first entry of data.user.
        return reply.getData().getUser().get(0).getUserId();
    }

    private static String uniqueEmail(String name) {
        // nanoTime makes each e-mail differ from those of earlier registrations on the same
        // server.
        return name + System.nanoTime() + "@example.org";
    }

    private static CommonViewInfo item(String head, String value) {
        CommonViewInfo info = new CommonViewInfo();
        info.setItem_head(head);
        info.setItem_val(value);
        return info;
    }

    private static byte[] get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; with a buffer that is not empty it never
            // returns 0, so the condition ends the loop only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void loginAfterRegistration() throws Exception {
        // Checks that the wrapper's base URL points at the local server before any request is
        // sent.
        assertTrue(WSConstants.SERVER_MAIN_URL.startsWith("http://127.0.0.1:"));
        String email = uniqueEmail("login");
        String userId = register(email);

        RequestObject login = new RequestObject();
        login.setEmail(email);
        login.setPassword("secret1");
        ResponseObject reply = call(login, WSConstants.URL_LOGIN);
        assertEquals(RagsxxxConstants.ResponseStatus.SUCCESS, reply.getStatus());
        assertEquals(userId, reply.getData().getUser().get(0).getUserId());

        login.setPassword("wrong1");
        reply = call(login, WSConstants.URL_LOGIN);
        // A wrong password fails and must come with a message.
        assertEquals(RagsxxxConstants.ResponseStatus.FAILED, reply.getStatus());
        assertNotNull(reply.getMessage());

        reply = call(registration(email, "secret1"), WSConstants.URL_REGISTER);
        // Registering an e-mail a second time fails.
        assertEquals(RagsxxxConstants.ResponseStatus.FAILED, reply.getStatus());
    }

    @Test
    public void uploadedMediaIsServed() throws Exception {
        String userId = register(uniqueEmail("upload"));
        File picture = File.createTempFile("picture", ".png");
        byte[] content = "picture bytes".getBytes("UTF-8");
        Files.write(picture.toPath(), content);

        RequestObject request = new RequestObject();
        ArrayList<CommonViewInfo> params = new ArrayList<>();
        params.add(item("user_id", userId));
        params.add(item("is_testdata", RagsxxxConstants.IS_TESTDATA));
        params.add(item("unique_id", "unique-1"));
        ArrayList<CommonViewInfo> files = new ArrayList<>();
        // The file is given by its path under the RAGSXXX_MEDIA key, and the items in params are
        // sent alongside it as plain fields.
        files.add(item(RagsxxxConstants.RAGSXXX_MEDIA, picture.getAbsolutePath()));
        request.setArrayParams(params);
        request.setArrayFiles(files);
        ResponseObject reply = call(request, WSConstants.URL_UPLOAD_MESSAGE_MEDIA);

        assertEquals(RagsxxxConstants.ResponseStatus.SUCCESS, reply.getStatus());
        // The server echoes the unique_id sent with the upload.
        assertEquals("unique-1", reply.getData().getUnique_id());
        SocketMedia media = reply.getData().getMediaArrayList().get(0);
        assertEquals(RagsxxxConstants.MediaType.MEDIA_IMAGE.getMediaType(), media.getMedia_type());
        assertArrayEquals(content, get(WSConstants.HOST_URL_IMAGE_MESSAGE + media.getMedia_name()));
        // The thumbnail name, IMAGE_MESSAGE_THUMB_APPEND in front of the media name, must serve
        // the same bytes as the original here.
        assertArrayEquals(content, get(WSConstants.HOST_URL_IMAGE_MESSAGE + WSConstants.IMAGE_MESSAGE_THUMB_APPEND + media.getMedia_name()));
    }

    @Test
    public void sentMessageReachesJoinedReceiver() throws Exception {
        // As with the web service, the socket must point at the local server.
        assertTrue(SocketConstants.SOCKET_URL.startsWith("http://127.0.0.1:"));
        String senderId = register(uniqueEmail("sender"));
        String receiverId = register(uniqueEmail("receiver"));
        Socket sender = connect(senderId);
        Socket receiver = connect(receiverId);
        try {
            final CountDownLatch received = new CountDownLatch(1);
            final AtomicReference<String> payload = new AtomicReference<>();
            // The listener is registered before the message is sent, so a reply that arrives early
            // is not missed.
            receiver.on(SocketConstants.EventNewMessageReceived, new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    payload.set(args[0].toString());
                    received.countDown();
                }
            });

            JSONObject message = new JSONObject();
            // The text is sent base64-encoded with encodeToBase, and it is compared later in that
            // same encoded form.
            message.put(SocketConstants.KeyMessage, ConstantMethod.encodeToBase("hello"));
            message.put(SocketConstants.KeyMessageType, RagsxxxConstants.Message_Type.TEXT.getMessage_type());
            message.put(SocketConstants.KeyUniqueId, "m-1");
            message.put(SocketConstants.KeySenderId, senderId);
            message.put(SocketConstants.KeyReceiverId, receiverId);
            message.put(SocketConstants.KeyIsTestData, RagsxxxConstants.IS_TESTDATA);
            sender.emit(SocketConstants.EventSendNewMessage, message, null);

            assertTrue(received.await(10, TimeUnit.SECONDS));
            SocketResponseHandler handler = ConstantMethod.getMapper().readValue(payload.get(), SocketResponseHandler.class);
            SocketChatModel chat = handler.getChatMsg().get(0);
            assertEquals("m-1", chat.getUnique_id());
            assertEquals(senderId, chat.getSender_id());
            // On the receiver's side, chat_user is the other party, which is the sender.
            assertEquals(senderId, chat.getChat_user());
            assertEquals(ConstantMethod.encodeToBase("hello"), chat.getEncodedMessage());
        } finally {
            // Both sockets are disconnected even when an assertion fails, so no connection stays
            // open for later tests.
            sender.disconnect();
            receiver.disconnect();
        }
    }

    /**
     * Connects a socket as the app does and joins it as the user; the server confirms the join
     * through the Get_Chat_List ack, which is answered only after the join was handled.
     */
    private Socket connect(String userId) throws Exception {
        IO.Options options = new IO.Options();
        // Without forceNew, IO.socket would reuse one Manager, and so one connection, for every
        // socket to the same URL; the two users would then share it.
        options.forceNew = true;
        final Socket socket = IO.socket(SocketConstants.SOCKET_URL, options);
        final CountDownLatch connected = new CountDownLatch(1);
        // The listener is attached before connect so that an early connect event is not lost.
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                connected.countDown();
            }
        });
        socket.connect();
        assertTrue(connected.await(10, TimeUnit.SECONDS));
        // The join has no ack of its own, so the ack of the event sent after it on the same socket
        // is used to confirm it.
        socket.emit(SocketConstants.EventJoinSocket, new JSONObject().put(SocketConstants.KeySocketUser, userId));

        final CountDownLatch joined = new CountDownLatch(1);
        socket.emit(SocketConstants.EventGetChatList, new JSONObject().put(SocketConstants.KeyUserId, userId), new io.socket.client.Ack() {
            @Override
            public void call(Object... args) {
                joined.countDown();
            }
        });
        assertTrue(joined.await(10, TimeUnit.SECONDS));
        return socket;
    }
}
