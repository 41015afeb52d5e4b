/*
 * Installs one process-wide handler for uncaught exceptions on any thread. When one fires, it
 * copies the in-progress prescription practice data from memory storage into shared-preference
 * storage and then ends the app. setCustomCrashHanler must run first so that a context is stored
 * and the handler is registered. The crash path then reads, saves, closes all activities and kills
 * the process, in that order.
 */
package app.com.yarun.kangxi.business.utils;

import android.content.Context;

import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesData;
import app.com.yarun.kangxi.business.model.courses.practice.PrescriptionPracticeCoursesProgress;
import app.com.yarun.kangxi.business.ui.basic.MyActivityManager;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;

/**
 * 用于捕获未处理异常类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created eagerly at class load, so getInstance never returns null and every caller shares the
	 * one stored context.
	 */
	private static CrashHandler instance = new CrashHandler();
    private Context mContext; 
    
    private CrashHandler(){}
    
    /**
     * 获取CrashHandler实例
     * @return
     */
    public static CrashHandler getInstance(){
    	return instance;
    }
    
    /**
     * 设置自定义异常处理
     */
    public void setCustomCrashHanler(Context context){
    	mContext = context;
    	Thread.setDefaultUncaughtExceptionHandler(this);
    }
    
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		//检测处方练习时崩溃的数据
		PrescriptionPracticeCoursesData crashPrescriptionPracticeCoursesData = (PrescriptionPracticeCoursesData) StorageMgr.getInstance().getMemStorage().getObject("prescription_crash_courses");
		// The progress object is saved below even when it is null, as long as the course data
		// exists.
		PrescriptionPracticeCoursesProgress crashPrescriptionProgress = (PrescriptionPracticeCoursesProgress) StorageMgr.getInstance().getMemStorage().getObject("prescription_crash_progress");
		//存储处方练习崩溃当天的数据
		if(crashPrescriptionPracticeCoursesData!=null){
			// Keys join user id, course id and schedule id, so user 7, course 3 and schedule 12
			// give prescription_crash_courses_7_3_12, and each user's schedule keeps its own crash
			// copy.
			StorageMgr.getInstance().getSharedPStorage(mContext).save("prescription_crash_courses_"+CommonUtils.getLocalUserInfo().getId()+"_"+crashPrescriptionPracticeCoursesData.getUcoursesid()+"_"+crashPrescriptionPracticeCoursesData.getScheduleid(), crashPrescriptionPracticeCoursesData);
			StorageMgr.getInstance().getSharedPStorage(mContext).save("prescription_crash_progress_"+CommonUtils.getLocalUserInfo().getId()+"_"+crashPrescriptionPracticeCoursesData.getUcoursesid()+"_"+crashPrescriptionPracticeCoursesData.getScheduleid(), crashPrescriptionProgress);
		}
		
		// Saving must finish before this point, because the process is killed right after and
		// nothing later runs.
		MyActivityManager.getInstance().finishAllActivity("");
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);

	}




}
