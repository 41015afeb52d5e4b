/*
 * A list adapter that shows scored questionnaire results. The rows come from mViewInfos, which
 * refreshData fills. Each row pairs the question at position i with the entry at the same index in
 * mQuestions, which setQuestions sets. That entry's score picks which option text is shown.
 * Neither refreshData nor clearData notifies the list, so the caller must refresh the view after
 * changing data.
 */
package com.telvevio.usercareapp.view.workspace.health.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telvevio.uhcontrol.model.out.OutChineseQuestion;
import com.telvevio.usercareapp.R;
import com.telvevio.usercareapp.utils.StaticMethod;

import java.util.ArrayList;
import java.util.List;

public class ChineseMedicineResultQuestionsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private final ArrayList<OutChineseQuestion> mViewInfos = new ArrayList<>();
    /**
     * Holds the caller's list itself, not a copy, so later changes to it show on the next getView;
     * a null list would fail at size().
     */
    private List<OutChineseQuestion> mQuestions  = new ArrayList<>();

    public ChineseMedicineResultQuestionsAdapter(Context context){
        inflater = LayoutInflater.from(context);
    }

    public void setQuestions(List<OutChineseQuestion> questions) {
        mQuestions = questions;
    }

    @Override
    public int getCount() {
        return mViewInfos.size();
    }

    @Override
    public OutChineseQuestion getItem(int i) {
        return mViewInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // The holder is created only for a freshly inflated row; recycled rows reuse the one
        // stored in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.chinese_medicine_questions_item,viewGroup,false);
            viewHolder = new ViewHolder();
            viewHolder.noTv = (TextView) view.findViewById(R.id.chinese_medicine_title_no_txt);
            viewHolder.contentTv = (TextView) view.findViewById(R.id.chinese_medicine_title_content_txt);
            viewHolder.hintTv = (TextView) view.findViewById(R.id.chinese_medicine_title_hint_txt);
            viewHolder.cbTv = (TextView) view.findViewById(R.id.chinese_medicine_title_cb_txt);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both lists must have index i; if mQuestions is shorter, the row is returned unfilled and
        // a recycled view keeps the previous row's text.
        if ((i < mViewInfos.size()) && (i < mQuestions.size())) {
            OutChineseQuestion question = mViewInfos.get(i);
            OutChineseQuestion answer = mQuestions.get(i);
            if ((question != null) && (answer != null)) {
                viewHolder.setContent(question, answer);
            }
        }
        return view;
    }

    static class ViewHolder{
        TextView noTv;
        TextView contentTv;
        TextView hintTv;
        TextView cbTv;

        public void setContent(OutChineseQuestion question, OutChineseQuestion answer) {
            noTv.setText(getTitleNo(question));
            // CRLF pairs are stripped from the content; getQuestionContent must not return null.
            contentTv.setText(question.getQuestionContent().replace("\r\n", ""));
            // The hint view is hidden when the explanation is empty after stripping CRLF, so no
            // blank line is left.
            if (!TextUtils.isEmpty(StaticMethod.nullToSpace(question.getQuestionExplain()).replace("\r\n", ""))) {
                hintTv.setVisibility(View.VISIBLE);
                hintTv.setText(StaticMethod.nullToSpace(question.getQuestionExplain()).replace("\r\n", ""));
            } else {
                hintTv.setVisibility(View.GONE);
            }
            // The score becomes text by concatenation and is matched exactly against the split
            // score strings, so both formats must agree.
            cbTv.setText(getCb(question, answer.getScore() + ""));
        }

        private String getTitleNo(OutChineseQuestion question) {
            // Keeps the last two characters of an id longer than two, e.g. "Q0107" becomes "07";
            // shorter or empty ids are returned unchanged.
            return (!TextUtils.isEmpty(question.getQuestionId()) && question.getQuestionId().length() > 2) ? question.getQuestionId().substring(question.getQuestionId().length() - 2, question.getQuestionId().length()) : question.getQuestionId();
        }

        private String getCb(OutChineseQuestion question, String answer) {
            // The arrays start empty, so a field that fails checkBoxStatus adds nothing, and with
            // no scores the method returns "".
            String[] scores = {};
            String[] options = {};
            String[] optionExplains = {};
            if (StaticMethod.checkBoxStatus(question.getQuestionScore(), "|")) {
                // The pipe is escaped because split takes a regex, in which a bare | would mean
                // alternation.
                scores = question.getQuestionScore().replace("\r\n", "").split("\\|");
            }
            if (StaticMethod.checkBoxStatus(question.getQuestionOption(), "|")) {
                options = question.getQuestionOption().replace("\r\n", "").split("\\|");
            }
            if (StaticMethod.checkBoxStatus(question.getQuestionOptionExplain(), "|")) {
                optionExplains = question.getQuestionOptionExplain().replace("\r\n", "").split("\\|");
            }
            // Scores, options and explanations are parallel arrays matched by index. Example:
            // scores "1|3|5", options "None|Some|Often" and explanations "a|b|c" with answer "3"
            // give i=1 and return "Some(b)". With only one explanation the result is "Some". The
            // first matching score wins, and no match returns "".
            for (int i = 0; i < scores.length; i++) {
                if (answer.equals(scores[i])) {
                    if ((i < options.length) && (i < optionExplains.length)) {
                        return options[i] + "(" + optionExplains[i] + ")";
                    } else if (i < options.length) {
                        return options[i];
                    }
                }
            }
            return "";
        }
    }

    /**
     * Appends rather than replaces, so call clearData first to avoid duplicate rows.
     */
    public void refreshData(List<OutChineseQuestion> viewInfos) {
        mViewInfos.addAll(viewInfos);
    }

    public void clearData() {
        mViewInfos.clear();
    }
}
