/*
 * Wraps a single practice date string into a JSON request body.
 */
package app.com.yarun.kangxi.business.model.courses.practice.sportnote.req;

import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

/**
 * @年月
 */
public class MonthReqBody implements ReqBody {

	/**
	 * Sent exactly as given with no format check; if it is left null, Gson omits the key.
	 */
	private String practiceDate;

	public String getPracticeDate() {
		return practiceDate;
	}

	public void setPracticeDate(String practiceDate) {
		this.practiceDate = practiceDate;
	}

	@Override
	public String toBody() {
		return new Gson().toJson(this);
	}

}
