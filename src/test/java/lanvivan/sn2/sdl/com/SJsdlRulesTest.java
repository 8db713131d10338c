/*
 * Checks the Storage Device List rules by calling its validators, GUM message classes and status
 * mapping directly, with no server running. The ok helper wraps a value and an address type into
 * the parameter map that each validator's checkParam reads. Each test builds its own objects, so
 * no state passes between tests.
 */
package lanvivan.sn2.sdl.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import lanvivan.sn2.sdl.com.data.validator.SJsdlDescriptionValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlIPAddressValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlPasswordValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlSerialNumberValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlUserIDValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlValidator;
import lanvivan.sn2.sdl.com.data.validator.SJsdlViewNameValidator;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMRequestData;
import lanvivan.sn2.sdl.com.gum.data.SJsdlGUMResponseData;
import lanvivan.sn2.sdl.com.gum.util.SJsdlTextConvertUtility;
import lanvivan.sn2.sdl.com.util.SJsdlUnitListUtility;

/**
 * The rules the Storage Device List jobs rest on: the input checks of its dialogs, the GUM
 * messages and the status of a system as DKCMan reports it.
 */
public class SJsdlRulesTest {

	/**
	 * The value goes under "param" and the address type under "ipType". Only the address test
	 * passes a type; the other tests pass null.
	 */
	private static boolean ok(SJsdlValidator validator, String value, String ipType) {
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("param", value);
		param.put("ipType", ipType);
		return validator.checkParam(param);
	}

	@Test
	public void fieldsFollowTheRulesOfDKCMan() {
		// A six-digit serial is accepted. Five digits, or a letter among the six characters, are
		// rejected.
		assertTrue(ok(new SJsdlSerialNumberValidator(), "012345", null));
		assertFalse(ok(new SJsdlSerialNumberValidator(), "12345", null));
		assertFalse(ok(new SJsdlSerialNumberValidator(), "12345a", null));
		assertTrue(ok(new SJsdlUserIDValidator(), "maint.user@x", null));
		assertFalse(ok(new SJsdlUserIDValidator(), "", null));
		assertFalse(ok(new SJsdlUserIDValidator(), "with space", null));
		// An empty view name is accepted, unlike an empty user ID. The length limit is hit at 181
		// characters.
		assertTrue(ok(new SJsdlViewNameValidator(), "", null));
		assertFalse(ok(new SJsdlViewNameValidator(), "x".repeat(181), null));
		assertTrue(ok(new SJsdlDescriptionValidator(), "any text, 180 at most", null));
		assertFalse(ok(new SJsdlPasswordValidator(), "p".repeat(257), null));
		assertFalse(new SJsdlUserIDValidator().getMessage().isEmpty());
	}

	@Test
	public void addressesAreCheckedByTheirType() {
		SJsdlIPAddressValidator v = new SJsdlIPAddressValidator();
		// The same text is judged by its type: "fe80::1" fails as IPv4 but passes as IPv6.
		assertTrue(ok(v, "192.168.0.10", "IPv4"));
		assertFalse(ok(v, "192.168.0.256", "IPv4"));
		assertFalse(ok(v, "fe80::1", "IPv4"));
		assertTrue(ok(v, "fe80::1", "IPv6"));
		assertFalse(ok(v, "fe80:::1:z", "IPv6"));
		assertTrue(ok(v, "ctl1.example", "Identifier"));
		assertFalse(ok(v, "-ctl1", "Identifier"));
	}

	@Test
	public void gumMessagesCarryTheRequestAndTheNestedAnswer() {
		SJsdlGUMRequestData request = new SJsdlGUMRequestData();
		request.setService("Auth");
		request.setAction("login");
		request.getRequestMap().put("userId", "maintenance");
		// The JSON string is parsed back to check its wire form: service and action at the top,
		// and the request map nested under "request".
		org.json.JSONObject sent = new org.json.JSONObject(request.getJSONData());
		assertEquals("Auth/login", sent.getString("service") + "/" + sent.getString("action"));
		assertEquals("maintenance", sent.getJSONObject("request").getString("userId"));

		SJsdlGUMResponseData response = new SJsdlGUMResponseData();
		response.setJSONData("{\"returnCode\":\"30762-200000\",\"response\":{\"details\":"
				+ "[{\"type\":\"CONFIG\",\"current\":\"80-01-00-00\"}]}}");
		assertEquals("30762-200000", response.getReturnCode());
		// "details" is a JSON array inside "response", so reaching "current" takes castList and
		// then castMap on its first element.
		List<Object> details = SJsdlTextConvertUtility.castList(response.getResponseMap().get("details"));
		Map<String, Object> config = SJsdlTextConvertUtility.castMap(details.get(0));
		assertEquals("80-01-00-00", config.get("current"));

		// After unparsable text, the return code reads as an empty string. castList on something
		// that is not a list gives an empty list.
		response.setJSONData("not json");
		assertEquals("", response.getReturnCode());
		assertTrue(SJsdlTextConvertUtility.castList("text").isEmpty());
	}

	@Test
	public void dkcManStatusesMapToPanelStatuses() {
		// Each pair is {DKCMan status, panel status}; for example 2, 3 and 6 all map to 2, and -1
		// maps to 7. The message names the DKCMan status so that a failure shows which pair broke.
		int[][] map = { { -1, 7 }, { 0, 3 }, { 1, 1 }, { 2, 2 }, { 3, 2 }, { 4, 6 }, { 5, 4 }, { 6, 2 }, { 7, 8 }, { 8, 9 } };
		for (int[] m : map) {
			assertEquals("DKCMan status " + m[0], m[1], SJsdlUnitListUtility.convertStatuDKC2UnitData(m[0]));
		}
	}
}
