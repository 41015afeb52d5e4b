/*
 * Declares the health-care operations. They cover starting an exercise, fetching an introduction
 * and a plan by health-care id, joining, sending a message, rating how hard an exercise felt and
 * submitting a Borg rating. Every method returns void, so no result comes back through a return
 * value.
 */
package app.com.yarun.kangxi.business.logic.courses;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.UserPracticeRecordRegBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.BorgReqBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.JoinBody;
import app.com.yarun.kangxi.business.model.courses.practice.req.PracticeReqBody;

public interface IHealthCareLogic {
    void startExercise(PracticeReqBody reqBody);

    void getIntroduction(int healthCareId);


    void getPlan(int healthCareId);


    void join(JoinBody body);

    /**
     * 发送消息
     */
    void snedMessage(int healthCareId);

    /**
     * 打分用户运动难易程度
     *
     * @param body
     */
    void evaluation(UserPracticeRecordRegBody body);

    /**
     * 博格
     */
    void borg(BorgReqBody reqBody, boolean isServer);
}
