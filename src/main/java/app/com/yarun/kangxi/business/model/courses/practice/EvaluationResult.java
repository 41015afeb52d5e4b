/*
 * Per-action evaluation results of a practice, parsed from JSON by Gson. parseToObj returns Object
 * for the caller to cast, and evaluations stays null when the JSON omits it.
 */
package app.com.yarun.kangxi.business.model.courses.practice;

import com.google.gson.Gson;

import java.util.List;

/**
 * 练习评估结果：各动作的评估
 */
public class EvaluationResult {

    private List<Evaluation> evaluations;

    public static Object parseToObj(String jsonstring) {
        return new Gson().fromJson(jsonstring, EvaluationResult.class);
    }

    public List<Evaluation> getEvaluations() {
        return evaluations;
    }

    public void setEvaluations(List<Evaluation> evaluations) {
        this.evaluations = evaluations;
    }
}
