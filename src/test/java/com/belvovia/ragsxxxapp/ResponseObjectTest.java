/*
 * Parses reply envelopes with the app's shared Jackson mapper, so the mapper's settings are tested
 * together with the model.
 */
package com.belvovia.ragsxxxapp;

import com.belvovia.ragsxxxapp.constants.ConstantMethod;
import com.belvovia.ragsxxxapp.constants.RagsxxxConstants.ResponseStatus;
import com.belvovia.ragsxxxapp.webservice.model.ResponseObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The wire status "1" reads as SUCCESS and anything else as FAILED.
 */
public class ResponseObjectTest {

    /**
     * Uses ConstantMethod.getMapper rather than a new ObjectMapper, so the app's actual
     * configuration is what gets exercised.
     */
    private ResponseObject parse(String json) throws Exception {
        return ConstantMethod.getMapper().readValue(json, ResponseObject.class);
    }

    @Test
    public void statusMapsFromWireText() throws Exception {
        // The key "extra" has no field, so this parse succeeds only if unknown keys are ignored.
        ResponseObject success = parse("{\"status\":\"1\",\"message\":\"Welcome\",\"data\":{\"unique_id\":\"u1\"},\"extra\":0}");
        assertEquals(ResponseStatus.SUCCESS, success.getStatus());
        assertEquals("Welcome", success.getMessage());
        assertEquals("u1", success.getData().getUnique_id());
        assertEquals(ResponseStatus.FAILED, parse("{\"status\":\"0\",\"message\":\"Wrong password\"}").getStatus());
        // A missing status also becomes FAILED rather than null.
        assertEquals(ResponseStatus.FAILED, parse("{\"message\":\"no status\"}").getStatus());
    }
}
