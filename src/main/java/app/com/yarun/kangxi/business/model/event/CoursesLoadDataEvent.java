/*
 * Mutable holder for a posted load event. It has no logic, so receivers read its fields and cast
 * the payloads themselves.
 */
package app.com.yarun.kangxi.business.model.event;

/**
 * Activity全局通用EventBus 传递的加载数据类
 */
public class CoursesLoadDataEvent {

	/**
	 * Nothing enforces this requirement; an event built without calling setFrom carries 0.
	 */
	private int from;// 必须的参数

	private int actionId;

	/**
	 * Both payloads are untyped, so the receiver must know which type to cast each one to.
	 */
	private Object obj;

	private Object obj_view;

	private Integer movementType;



	public int getActionId() {
		return actionId;
	}

	public void setActionId(int actionId) {
		this.actionId = actionId;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public Object getObj_view() {
		return obj_view;
	}

	public void setObj_view(Object obj_view) {
		this.obj_view = obj_view;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public Integer getMovementType() {
		return movementType;
	}

	public void setMovementType(Integer movementType) {
		this.movementType = movementType;
	}

}
