/*
 * Builds, for each course module, the sounds to play: a map from 0-based module index to a
 * SoundPlayList, plus one background-music path. buildPlayList first adds an optional number sound
 * for each module. It then turns each VoiceInfo into a module index and resolves its
 * comma-separated words against the voice libraries; each word yields at most one file path, taken
 * from the first library whose title matches. Resolved paths go into the module's immediate list
 * or, for entries with a playback delay, into a delayed list attached to that module. Callers
 * construct the object with course parameters, call buildPlayList, then read getSoundPlayHashMap
 * and getmBGMPath.
 */
package app.com.yarun.kangxi.business.ui.courses.base.control;

import android.content.Context;

import app.com.yarun.kangxi.business.model.courses.practice.newmodel.LibraryPlan;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.VoiceInfo;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.VoiceLibrary;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundDelayPlayList;
import app.com.yarun.kangxi.business.model.courses.practice.newmodel.play.SoundPlayList;
import app.com.yarun.kangxi.business.utils.DirUtil;
import app.com.yarun.kangxi.business.utils.SoundUtil;
import app.com.yarun.kangxi.business.utils.UrlUtil;
import app.com.yarun.kangxi.framework.component.storage.StorageMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 控制播放顺序列表
 */
public class VoiceInfoControl {

    private final String TAG=VoiceInfoControl.class.getSimpleName();
    private List<VoiceInfo> mVoiceInfos;
    private List<VoiceLibrary> mVoiceLibraries;
    /**
     * Used both to turn second-based positions (playback type 3) into module counts and to test
     * each library plan's frequency range.
     */
    private double mFrequency;//频率
    /**
     * Only its sign matters here: above zero, a number sound is added for each module.
     */
    private int mSerialnumberSoundScheme;
    private int mCurrentScheduleModuleCount;
    private long mIntervalTime;
    private Context mContext;
    /**
     * Keyed by 0-based module index; replaced on each buildPlayList call and null before the
     * first.
     */
    private HashMap<Integer,SoundPlayList> mSoundHashMap;
    /**
     * The last BGM plan matched wins; buildPlayList does not reset it, so a path from an earlier
     * build stays unless a new BGM match overwrites it.
     */
    private String mBGMPath = "";
    private int mCurrentSchedule = 0;//当前进行到第几课程。
    private boolean isAssetsFromSD=false;
    /**
     * Copied onto each beat sound list built from a type-5 library.
     */
    private int beetFrequency;
    public VoiceInfoControl(List<VoiceInfo> voiceInfos, List<VoiceLibrary> voiceLibraries, double frequency
    , int serialnumberSoundScheme,int currentScheduleModuleCount,long intervalTime,Context context,int beetFrequency){
        mVoiceInfos = voiceInfos;
        mVoiceLibraries = voiceLibraries;
        mCurrentScheduleModuleCount = currentScheduleModuleCount;
        mSerialnumberSoundScheme = serialnumberSoundScheme;
        mFrequency = frequency;
        mContext = context;
        mIntervalTime = intervalTime;
        this.beetFrequency=beetFrequency;
        // Read once here, so later changes to the stored flag do not affect this instance's
        // number-sound paths.
        isAssetsFromSD=StorageMgr.getInstance().getMemStorage().getBoolean("assets_copy_to_sd");
    }

    /**
     * Returns this so the build can be chained with the getters.
     */
    public VoiceInfoControl buildPlayList(){
        // Clearing the previous map empties it for any caller still holding it from
        // getSoundPlayHashMap, before a new map replaces it.
        if(mSoundHashMap!=null) mSoundHashMap.clear();
        mSoundHashMap = new HashMap<>();
        /**添加序号声音*/
        if(mSerialnumberSoundScheme > 0){
            List<String> block;
            for(int  i = 0; i < mCurrentScheduleModuleCount; i++){
                // Caps number sounds at 75 (keys 0 to 74); modules past that get none.
                if(i>74) break;
                SoundPlayList soundPlayList=new SoundPlayList();
                block = new ArrayList<>();
                // Module i gets the sound for number i+1, so key 0 plays number 1.
                String path = "number/N" + SoundUtil.formate(i + 1) + ".mp3";
                // With assets copied to storage, the path is made absolute under the external
                // files dir; otherwise the relative path is kept as is.
                if(isAssetsFromSD){
                    block.add(DirUtil.getExternalFileDir(mContext.getApplicationContext())+path);
                }else{
                    block.add(path);
                }
                soundPlayList.setTitle("序号音:"+SoundUtil.formate(i+1));
                soundPlayList.setSoundPath(block);
                // Priority 5 is what main/sub sounds (library type 2) are compared against; e.g. a
                // type-2 entry of priority 4 aimed at a numbered module is not placed there unless
                // it is delayed.
                soundPlayList.setPriority(5);
                soundPlayList.setId(i);
                soundPlayList.setSoundDelayPlayLists(new ArrayList<SoundDelayPlayList>());
                mSoundHashMap.put(i ,soundPlayList );

            }
        }
        if(mVoiceInfos!=null && mVoiceInfos.size()!=0){
            for(VoiceInfo voiceInfo:mVoiceInfos){
                int moduleCount=0;
                // A positive delay sends this entry's resolved paths to the delayed list instead
                // of the immediate one.
                boolean isDelay=voiceInfo.getPlaybackDelay()>0;
                if(voiceInfo.getPlaybackType() == 1){ //按比例找模块
                    // Position is in tenths of the module count, with integer division: 20 modules
                    // at position 5 give 10; 7 modules at position 3 give 21/10, which is 2.
                    moduleCount = (mCurrentScheduleModuleCount * voiceInfo.getPlaybackPosition()) / 10 ;  //计算模块
                }else if(voiceInfo.getPlaybackType() == 2){ //直接找模块
                    moduleCount = voiceInfo.getPlaybackPosition();
                }else if(voiceInfo.getPlaybackType() == 3){ //按照秒数找模块
                    // Seconds become modules through the frequency, and a non-positive frequency
                    // counts as 1; e.g. position 3 at 2.5 gives 7 after truncation. Any other
                    // playback type leaves moduleCount at 0.
                    double fre = mFrequency <= 0 ? 1 : mFrequency;
                    moduleCount = (int)((double)voiceInfo.getPlaybackPosition() * fre);
                }
                if(moduleCount <0){  //防止出现负数
                    moduleCount = 0;
                }

                // Full-width commas become ASCII commas so either separator splits words; only the
                // whole string is trimmed, so each word is compared with the trimmed library title
                // exactly as it was split.
                String voiceContent = new String(voiceInfo.getSoundContent().trim().replaceAll("，", ","));
                String [] voiceStringS = voiceContent.split(",");
                SoundPlayList soundPlayList=new SoundPlayList();
                List<String> block = new ArrayList<>();
                soundPlayList.setTitle(voiceContent);
                SoundDelayPlayList soundDelayPlayList=new SoundDelayPlayList();
                List<String> delayBlock=new ArrayList<>();
                soundDelayPlayList.setTitle(voiceContent);
                // An empty entry is skipped; the voice entries after it are still handled.
                if(voiceContent.length()==0) continue;//内容为空时停止
                // 在所有词和声音库之间保留上一次的判断结果
                boolean isFrequenceScope=false;
                for(int i= 0; i < voiceStringS.length; i++){

                        // break loop leaves only this library loop, so each word adds at most one
                        // path and the next word is still processed.
                        loop:for(VoiceLibrary voiceLibrary :mVoiceLibraries){
                            if(voiceLibrary==null || voiceLibrary.getLibraryPlans()==null) continue;
                            if(voiceStringS[i].equals(voiceLibrary.getTitle().trim())){
                                for(LibraryPlan l:voiceLibrary.getLibraryPlans()){
                                    if(l==null) continue;
                                    // Type 1 and unknown types leave the scope flag as an earlier
                                    // plan or word set it, so a BGM plan takes the frequency
                                    // branch only if a type-2 or type-5 plan came before it.
                                    if(voiceLibrary.getLibraryType()==2 || voiceLibrary.getLibraryType()==5)
                                        isFrequenceScope=true;
                                    else if(voiceLibrary.getLibraryType()==3 || voiceLibrary.getLibraryType()==4)
                                        isFrequenceScope=false;
                                    if(isFrequenceScope){
                                        // Inside a frequency-scoped library, plans are tried in
                                        // order until one whose range holds mFrequency, inclusive
                                        // at both ends, yields a sound.
                                        if(mFrequency >= l.getFrequencyBegin() && mFrequency <= l.getFrequencyEnd()){  //频率范围里面才生效
                                            if(voiceLibrary.getLibraryType() == 1){ //处理BGM
                                                mBGMPath = DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath());
                                                break loop;
                                            }else if(voiceLibrary.getLibraryType() == 2){  // 处理主副
                                                /**比较声音优先级 优先播放动作口令（数值大的优先级越大）*/
                                                if(mSoundHashMap.get(Math.max(moduleCount - 1, 0))!=null && mSoundHashMap.get(Math.max(moduleCount - 1, 0)).getPriority() >= voiceInfo.getPlaybackPriority()){
                                                    // The lookup uses the same 0-based key that this
                                                    // entry is stored under further down. On equal
                                                    // priority the existing entry wins and only a
                                                    // delayed sound is still kept.
                                                    if(isDelay){
                                                        delayBlock.add(DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath()));
                                                        soundDelayPlayList.setPriority(voiceInfo.getPlaybackPriority());
                                                    }
                                                    break loop;
                                                }else{
                                                    if(isDelay){
                                                        delayBlock.add(DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath()));
                                                        soundDelayPlayList.setPriority(voiceInfo.getPlaybackPriority());
                                                    }else{
                                                        block.add(DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath()));
                                                        soundPlayList.setPriority(voiceInfo.getPlaybackPriority());
                                                    }
                                                    break loop;
                                                }
                                            }


                                        }else{
                                            // A type-5 plan counts only when mFrequency is outside
                                            // its range; the path gets a beat: prefix and the list
                                            // takes this instance's beat frequency. A type-5 plan
                                            // within range adds nothing, and the next plan is
                                            // tried.
                                            if(voiceLibrary.getLibraryType() == 5){ //处理节拍音
                                                block.add("beat:" + DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath()));
                                                soundPlayList.setPriority(voiceInfo.getPlaybackPriority());
                                                soundPlayList.beatFrequency=beetFrequency;
                                                break loop;
                                            }
                                        }
                                    }else{
                                        if(voiceLibrary.getLibraryType() == 1){ //处理BGM
                                            mBGMPath = DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath());
                                            break loop;
                                        }else if(voiceLibrary.getLibraryType() == 2){  // 处理主副
                                            /**比较声音优先级 优先播放动作口令（数值大的优先级越大）*/
                                            if(mSoundHashMap.get(Math.max(moduleCount - 1, 0))!=null && mSoundHashMap.get(Math.max(moduleCount - 1, 0)).getPriority() > voiceInfo.getPlaybackPriority()){
                                                if(isDelay){
                                                    delayBlock.add(DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath()));
                                                    soundDelayPlayList.setPriority(voiceInfo.getPlaybackPriority());
                                                }
                                                break loop;
                                            }else{
                                                if(isDelay){
                                                    delayBlock.add(DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath()));
                                                    soundDelayPlayList.setPriority(voiceInfo.getPlaybackPriority());
                                                }else{
                                                    block.add(DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath()));
                                                    soundPlayList.setPriority(voiceInfo.getPlaybackPriority());
                                                }
                                                break loop;
                                            }
                                        } else if(voiceLibrary.getLibraryType() == 3 ){  // 处理动作
                                            // Types 3 and 4 are handled alike: the first non-null
                                            // plan gives the path, with no frequency or priority
                                            // check.
                                            if(isDelay){
                                                delayBlock.add(DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath()));
                                                soundDelayPlayList.setPriority(voiceInfo.getPlaybackPriority());
                                            }else {
                                                block.add(DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath()));
                                                soundPlayList.setPriority(voiceInfo.getPlaybackPriority());
                                            }
                                            break loop;
                                        }else if(voiceLibrary.getLibraryType() == 4){  // 处理动作
                                            if(isDelay){
                                                delayBlock.add(DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath()));
                                                soundDelayPlayList.setPriority(voiceInfo.getPlaybackPriority());
                                            }else {
                                                block.add(DirUtil.getExternalAudioDir(mContext.getApplicationContext()) + UrlUtil.getReplacedPath(l.getSoundPath()));
                                                soundPlayList.setPriority(voiceInfo.getPlaybackPriority());
                                            }
                                            break loop;
                                        }
                                    }

                                }
                                // 只处理第一个匹配的声音库
                                break loop;
                            }


                        }

                }
                //这个声音解析不发声。不能播放了。会被初始化成最低。
                if(block.size()==0 ){
                    // Positions count modules from 1, so the index is shifted to the 0-based map
                    // key and clamped at 0; e.g. position 3 goes to key 2.
                    moduleCount -=  1;
                    if(moduleCount < 0) moduleCount = 0;
                    soundPlayList.setPriority(-1);
                    if(isDelay){
                        if(delayBlock.size()>0){
                            // With no immediate sound, the delayed list is attached to whatever
                            // entry already sits at that module; if none does, it is dropped.
                            SoundPlayList _soundPlayer = mSoundHashMap.get(moduleCount);
                            // The delay is given in seconds and stored in milliseconds, e.g. 1.5
                            // becomes 1500.
                            soundDelayPlayList.setPlaybackDelay((long)(voiceInfo.getPlaybackDelay()*1000));
                            soundDelayPlayList.setSoundPath(delayBlock);
                            soundDelayPlayList.setId(moduleCount);
                            if(_soundPlayer!=null && _soundPlayer.getSoundDelayPlayLists()!=null)
                            _soundPlayer.getSoundDelayPlayLists().add(soundDelayPlayList);
                        }
                    }
                    continue;
                }

                moduleCount -=  1;
                if(moduleCount < 0) moduleCount = 0;
                soundPlayList.setSoundPath(block);
                soundPlayList.setId(moduleCount);
                // This list belongs to the new SoundPlayList, so delay lists attached to an entry
                // that this one replaces are not carried over.
                List<SoundDelayPlayList> list=soundPlayList.getSoundDelayPlayLists();
                if(list==null){
                  list=new ArrayList<>();
                }
                if(isDelay){
                    if(delayBlock.size()>0){
                        soundDelayPlayList.setPlaybackDelay((long)(voiceInfo.getPlaybackDelay()*1000));
                        soundDelayPlayList.setSoundPath(delayBlock);
                        soundDelayPlayList.setId(moduleCount);
                        list.add(soundDelayPlayList);;
                    }
                }
                soundPlayList.setSoundDelayPlayLists(list);
                // put replaces any entry already at this module, including a number sound, so
                // later VoiceInfos win over earlier ones at the same index.
                mSoundHashMap.put(moduleCount, soundPlayList);

            }
        }

        return this;

    }



    /**
     * Empty string when no BGM library has matched in any build.
     */
    public String getmBGMPath() {
        return mBGMPath;
    }

    /**
     * Only stored here; buildPlayList does not read it.
     */
    public int getmCurrentSchedule() {
        return mCurrentSchedule;
    }

    public void setmCurrentSchedule(int mCurrentSchedule) {
        this.mCurrentSchedule = mCurrentSchedule;
    }

    /**
     * Returns a value in [0, max); max must be positive or nextInt throws.
     */
    protected int getRandom(int max){
        return Math.abs(new Random().nextInt(max));
    }


    /**
     * Returns the live map, not a copy; null before the first buildPlayList.
     */
    public HashMap<Integer, SoundPlayList> getSoundPlayHashMap(){
        return this.mSoundHashMap;
    }


}
