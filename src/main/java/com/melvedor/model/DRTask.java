package com.melvedor.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Step list of a DianRu task, read from the JSON its android_url returns. Missing keys leave
 * status 0 and an empty step list.
 */
public class DRTask {
    private int status;
    private List<Step> steps = new ArrayList<>();

    public DRTask(JSONObject obj) {
        status = obj.optInt("status");
        JSONArray arr = obj.optJSONArray("steps");
        for (int i = 0; arr != null && i < arr.length(); i++) {
            JSONObject o = arr.optJSONObject(i);
            if (o != null) {
                steps.add(new Step(o));
            }
        }
    }

    public int getStatus() {
        return status;
    }

    public List<Step> getSteps() {
        return steps;
    }

    public static class Step {
        private String note;
        private double score;
        private boolean finished;

        Step(JSONObject obj) {
            note = obj.optString("note", null);
            score = obj.optDouble("score", 0);
            finished = obj.optBoolean("finished", false);
        }

        public String getNote() {
            return note;
        }

        public double getScore() {
            return score;
        }

        public boolean isFinished() {
            return finished;
        }
    }
}
