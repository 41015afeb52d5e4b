/*
 * Builds the JSON body for joining a course from an id and a keep flag.
 */
package app.com.yarun.kangxi.business.model.courses.practice.req;

import app.com.yarun.kangxi.business.net.ReqBody;

import com.google.gson.Gson;

/**
 * 参与课程请求body
 * 
 */
public class JoinBody implements ReqBody {

	/**
	 * These fields have package access, and Gson still serializes them because it reads every
	 * non-static, non-transient field.
	 */
	int id;
	int isKeep;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIsKeep() {
		return isKeep;
	}

	public void setIsKeep(int isKeep) {
		this.isKeep = isKeep;
	}

	@Override
	public String toBody() {
		return new Gson().toJson(this);
	}

}
