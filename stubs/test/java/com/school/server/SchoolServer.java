// Stand-in for the school's API server, which cannot be had here: an okhttp3.mockwebserver Dispatcher that
// answers the leave dialog's calls from the records and allowances that its caller gives it.
// For tests and the start command only.
package com.school.server;

import com.google.gson.Gson;
import com.school.app.model.LeaveRecord;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class SchoolServer extends Dispatcher {

    private final List<LeaveRecord> records;
    private final Map<String, Integer> allowance;
    private final Map<String, String> statuses = new HashMap<>();

    /** @param allowance the yearly days allowed per balance key */
    public SchoolServer(List<LeaveRecord> records, Map<String, Integer> allowance) {
        this.records = records;
        this.allowance = allowance;
        for (LeaveRecord record : records) statuses.put(record.getId(), record.getStatus());
    }

    public synchronized String statusOf(String id) {
        return statuses.get(id);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        if ("GET".equals(request.getMethod()) && url.encodedPath().endsWith("/leave_balance")) {
            return answer("data", balances(url.queryParameter("user_id")));
        }
        if ("POST".equals(request.getMethod()) && url.encodedPath().endsWith("/add_leave")) {
            HttpUrl form = HttpUrl.get("http://form/?" + request.getBody().readUtf8());
            String id = form.queryParameter("id");
            if (!statuses.containsKey(id)) return answer("message", "No leave request " + id);
            if (!"pending".equalsIgnoreCase(statuses.get(id))) {
                return answer("message", "Leave request " + id + " is already " + statuses.get(id));
            }
            statuses.put(id, form.queryParameter("status_code"));
            return answer("message", "");
        }
        return new MockResponse().setResponseCode(404);
    }

    /** For each balance key, the allowance less the days of the user's approved requests under it. */
    private Map<String, String> balances(String userId) {
        Map<String, String> balances = new HashMap<>();
        for (Map.Entry<String, Integer> entry : allowance.entrySet()) {
            int left = entry.getValue();
            for (LeaveRecord record : records) {
                if (record.getUserId().equals(userId) && entry.getKey().equals(record.getBalanceKey())
                        && "approved".equalsIgnoreCase(statuses.get(record.getId()))) {
                    left -= record.getDays();
                }
            }
            balances.put(entry.getKey(), String.valueOf(left));
        }
        return balances;
    }

    private static MockResponse answer(String name, Object value) {
        return new MockResponse().setHeader("Content-Type", "application/json")
                .setBody(new Gson().toJson(Collections.singletonMap(name, value)));
    }
}
