/*
 * Calls each DetailRemoteRepository method against the shared server. Calls that return an
 * Observable are read with blockingFirst. Callback calls collect response bodies into a list and
 * need settle() before any assertion. Detail answers are matched against the record of the same
 * kind and id in the data file by a recursive structural comparison. List answers are reduced to
 * their item ids in order. Unknown ids must come back as non-success answers with null data, and
 * reports must arrive as POST bodies.
 */
package com.f100.main.detail.v2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.f100.main.detail.PageTestBase;
import com.f100.main.search.config.model.CallReportData;
import com.f100.main.search.config.model.VerifyReportData;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ss.android.article.base.api.response.ApiResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/** Each repository method against the server stand-in and its data file (two records of a kind). */
@RunWith(RobolectricTestRunner.class)
public class DetailRemoteRepositoryTest extends PageTestBase {

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own repository.
     */
    final DetailRemoteRepository repository = new DetailRemoteRepository();

    @Test
    public void detailCallsReturnTheRecordAskedFor() throws Exception {
        // The data file path can be overridden with the "data" system property. Otherwise it is
        // stubs/stubserver/data.json, relative to the working directory.
        JsonObject data = new JsonParser().parse(new FileReader(System.getProperty("data", "stubs/stubserver/data.json"))).getAsJsonObject();
        // part() picks one record's sub-object, such as houses/102/detail. get() asserts the
        // answer succeeded before assertHolds compares them.
        assertHolds(part(data, "houses", "102", "detail"), get(repository.fetchHouseDetailInfo(102, null, 2, null, null, null, 0, 0)));
        assertHolds(part(data, "courts", "202", "detail"), get(repository.fetchNewHouseDetailInfo(202, null, null, null, 0)));
        assertHolds(part(data, "rentals", "302", "detail"), get(repository.fetchRentHouseDetailInfo(302, null)));
        assertHolds(part(data, "neighborhoods", "402", "detail"), get(repository.fetchNeighborhoodInfo(402, null, null, null)));
        assertHolds(part(data, "floorplans", "502", "detail"), get(repository.fetchFloorPlanDetail(502, null, null)));
        assertHolds(part(data, "courts", "202", "building"), get(repository.getBuildingInfo(202)));
        assertHolds(part(data, "houses", "102", "vr"), get(repository.fetchVrInfo(102)));

        List<ApiResponseModel<?>> answers = new ArrayList<>();
        // Index 0 is taken as the floor plan list and index 1 as the court info, so the two
        // answers must arrive in the order of the calls.
        repository.fetchFloorPlanList(202, answer(answers));
        repository.fetchCourtInfo(202, answer(answers));
        settle();
        assertEquals(2, answers.size());
        assertHolds(part(data, "courts", "202", "floorplans"), answers.get(0));
        assertHolds(part(data, "courts", "202", "court_detail"), answers.get(1));
    }

    @Test
    public void relatedAndSameNeighborhoodListsAreComputedFromTheRecords() throws Exception {
        Map<String, String> house = new HashMap<>();
        house.put("house_id", "101");
        // Each expected string is the items' ids in answer order; for example, house 101's related
        // list holds only house 102.
        assertEquals("[102]", ids(repository.getRelatedHouseList(house, new HashMap<>())));
        assertEquals("[102]", ids(repository.searchHouseByNeighborhoodId(401, 101, null, 20, null)));
        assertEquals("[402, 403, 404]", ids(repository.fetchRelatedNeighborhoods(401, 20, null, 1)));
        assertEquals("[202]", ids(repository.fetchRelatedCourt(201, null)));
        assertEquals("[201, 202]", ids(repository.fetchOldHouseRelatedCourt(101, null)));

        Map<String, String> rent = new HashMap<>();
        rent.put("rent_id", "301");
        assertEquals("[302]", ids(repository.fetchRelatedRentHouse(rent, new HashMap<>())));
        assertEquals("[302]", ids(repository.fetchSameNeighborhoodRentHouse(rent, new HashMap<>())));

        Map<String, String> search = new HashMap<>();
        search.put("neighborhood_id", "401");
        search.put("house_type", "2");
        assertEquals("[101, 102]", ids(repository.searchHouseWithFilter(search, new HashMap<>())));
    }

    @Test
    public void unknownIdComesBackAsAnError() throws Exception {
        // Each detail call for id 999 must emit a normal answer. If the Observable errored
        // instead, blockingFirst would throw and the test would fail.
        for (Observable<? extends ApiResponseModel<?>> call : List.of(
                repository.fetchHouseDetailInfo(999, null, 2, null, null, null, 0, 0),
                repository.fetchNewHouseDetailInfo(999, null, null, null, 0),
                repository.fetchRentHouseDetailInfo(999, null),
                repository.fetchNeighborhoodInfo(999, null, null, null),
                repository.fetchFloorPlanDetail(999, null, null))) {
            ApiResponseModel<?> answer = call.blockingFirst();
            assertFalse(answer.isApiSuccess());
            assertNull(answer.getData());
        }
        List<ApiResponseModel<?>> answers = new ArrayList<>();
        // The shared callback's onFailure throws, so an unknown court must also come back through
        // onResponse as a non-success answer.
        repository.fetchCourtInfo(999, answer(answers));
        settle();
        assertFalse(answers.get(0).isApiSuccess());
    }

    @Test
    public void reportsArePostedAsTheirBodies() throws Exception {
        CallReportData report = new CallReportData();
        report.setHouse_id("101");
        report.setUser_phone("13900000000");
        VerifyReportData verify = new VerifyReportData();
        verify.associate_id = "a1";
        List<ApiResponseModel<?>> answers = new ArrayList<>();
        repository.submitCallReport(report, answer(answers));
        repository.submitVerifyReport(verify, answer(answers));
        settle();

        // Both report calls must succeed. Their bodies are then read back from the server by path,
        // in posting order.
        assertTrue(answers.get(0).isApiSuccess() && answers.get(1).isApiSuccess());
        JsonObject posted = server.posted("/f100/api/call_report").get(0).getAsJsonObject();
        assertEquals("101", posted.get("house_id").getAsString());
        assertEquals("13900000000", posted.get("user_phone").getAsString());
        assertEquals("a1", server.posted("/f100/api/call_report/verify").get(0).getAsJsonObject().get("associate_id").getAsString());
    }

    /**
     * Searches the array named kind for the record whose "id" string equals id, and returns its
     * member named part. If no record matches, it throws an AssertionError naming the kind and id,
     * e.g. "courts 999".
     */
    static JsonElement part(JsonObject data, String kind, String id, String part) {
        for (JsonElement record : data.getAsJsonArray(kind)) {
            if (id.equals(record.getAsJsonObject().get("id").getAsString())) {
                return record.getAsJsonObject().get(part);
            }
        }
        throw new AssertionError(kind + " " + id);
    }

    /**
     * Waits for the first emission. A failed answer's message becomes the assertion message.
     */
    static ApiResponseModel<?> get(Observable<? extends ApiResponseModel<?>> call) {
        ApiResponseModel<?> answer = call.blockingFirst();
        assertTrue(answer.getMessage(), answer.isApiSuccess());
        return answer;
    }

    /**
     * T is free, so one helper fits any response model type. Each body is appended to answers in
     * the order the callbacks fire.
     */
    static <T extends ApiResponseModel<?>> Callback<T> answer(List<ApiResponseModel<?>> answers) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, SsResponse<T> response) {
                answers.add(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                throw new AssertionError(t);
            }
        };
    }

    /** The ids of a list answer's items, in order. */
    static String ids(Observable<? extends ApiResponseModel<?>> call) {
        List<String> ids = new ArrayList<>();
        // Turns the answer's data into a Gson tree and reads its "items" array. Every item must
        // have an "id" member.
        for (JsonElement item : new Gson().toJsonTree(get(call).getData()).getAsJsonObject().getAsJsonArray("items")) {
            ids.add(item.getAsJsonObject().get("id").getAsString());
        }
        return ids.toString();
    }

    /** The model holds the record: each value it has under a key the record also has is the record's. */
    static void assertHolds(JsonElement record, ApiResponseModel<?> answer) {
        // At least one primitive must have been compared. A model that shares no key with the
        // record therefore fails here instead of passing with nothing checked.
        assertTrue("nothing of the record was read", compare(record, new Gson().toJsonTree(answer.getData()), "data") > 0);
    }

    /**
     * Walks only the model's keys, skipping any the record lacks, so record-only and model-only
     * fields are ignored. Arrays compare by index, and objects and primitives compare as described
     * below. When the two sides differ in kind, for example an object against an array, nothing is
     * counted. It returns the number of primitive leaves compared, and where grows into a path
     * such as data.items[0].id for failure messages.
     */
    static int compare(JsonElement record, JsonElement model, String where) {
        int compared = 0;
        if (record.isJsonObject() && model.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : model.getAsJsonObject().entrySet()) {
                if (record.getAsJsonObject().has(entry.getKey())) {
                    compared += compare(record.getAsJsonObject().get(entry.getKey()), entry.getValue(), where + "." + entry.getKey());
                }
            }
        } else if (record.isJsonArray() && model.isJsonArray()) {
            // The sizes are checked before indexing, so one extra element on either side fails
            // with the path in the message.
            assertEquals(where, record.getAsJsonArray().size(), model.getAsJsonArray().size());
            for (int i = 0; i < record.getAsJsonArray().size(); i++) {
                compared += compare(record.getAsJsonArray().get(i), model.getAsJsonArray().get(i), where + "[" + i + "]");
            }
        } else if (record.isJsonPrimitive() && model.isJsonPrimitive()) {
            if (record.getAsJsonPrimitive().isNumber() && model.getAsJsonPrimitive().isNumber()) {
                // Numbers are compared by BigDecimal value with compareTo, so 1 and 1.0 match.
                // BigDecimal.equals would treat them as different because it also compares scale.
                assertEquals(where, 0, record.getAsBigDecimal().compareTo(model.getAsBigDecimal()));
            } else {
                // When only one side is a number, the values are compared as strings, so a record
                // "401" matches a model 401.
                assertEquals(where, record.getAsString(), model.getAsString());
            }
            compared++;
        }
        return compared;
    }
}
