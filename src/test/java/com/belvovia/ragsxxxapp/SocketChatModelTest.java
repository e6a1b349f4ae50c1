/*
 * Covers SocketChatModel from two sides: rows built on the phone through setters, and rows parsed
 * by the shared mapper from a socket reply. Setters derive fields that the server otherwise sends,
 * while parsed rows must keep the server's values. In both cases the text is stored encoded and
 * read back decoded.
 */
package com.belvovia.ragsxxxapp;

import android.app.Application;

import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.webservice.model.SocketChatModel;
import com.belvovia.ragsxxxapp.webservice.model.SocketResponseHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Chat messages: the day and partner of rows made on the phone, the decoded text, and acks
 * read with their keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketChatModelTest {

    @Test
    public void rowMadeOnPhoneGetsDayAndPartner() {
        SocketChatModel row = new SocketChatModel();
        // Setting the receiver also sets chat_user to the partner's id, here "7".
        row.setReceiver_id("7");
        // Setting the creation time also fills message_date with its day part, "2019-03-05".
        row.setCreated_date("2019-03-05 23:59:00");
        // The text is set already encoded: getMessage decodes it, and getEncodedMessage returns
        // the stored form unchanged.
        row.setMessage(ConstantMethod.encodeToBase("Hi there"));
        assertEquals("2019-03-05", row.getMessage_date());
        assertEquals("7", row.getChat_user());
        assertEquals("Hi there", row.getMessage());
        assertEquals(ConstantMethod.encodeToBase("Hi there"), row.getEncodedMessage());
    }

    @Test
    public void ackKeepsServerValuesAndDefaultsListsToEmpty() throws Exception {
        String json = "{\"previous_messages\":[{\"id\":4,\"unique_id\":\"u4\",\"sender_id\":\"7\",\"receiver_id\":\"3\","
                + "\"chat_user\":\"7\",\"message\":\"SGk=\",\"message_type\":\"1\",\"created_date\":\"2019-03-05 10:00:00\","
                + "\"message_date\":\"2019-03-04\"}],\"is_more_data_exist\":\"1\"}";
        SocketResponseHandler ack = ConstantMethod.getMapper().readValue(json, SocketResponseHandler.class);
        SocketChatModel message = ack.getArrayPreviousMessages().get(0);
        assertEquals(4, message.getId());
        assertEquals("7", message.getChat_user());
        // The server's message_date, a day earlier than created_date, is kept rather than derived
        // again from created_date as the setter does.
        assertEquals("2019-03-04", message.getMessage_date());
        // Parsed text is decoded on read as well.
        assertEquals("Hi", message.getMessage());
        // is_more_data_exist "1" counts as true for validateBooelan.
        assertTrue(ConstantMethod.validateBooelan(ack.getIsMoreDataExist()));
        // Keys missing from the reply leave their lists empty instead of null, so callers may
        // iterate without a null check.
        assertTrue(ack.getArrayNewMessages().isEmpty() && ack.getChatMsg().isEmpty() && ack.getArrayRecentChatList().isEmpty());
    }
}
