package com.dallatec.waveform;

import com.dallatec.collect.DeviceConfig;

/**
 * 将波形缓冲区中的数据按绘图区域的列数载入 ChannelSet.
 */

public final class WaveformPresenter implements DataLoader.Listener {

    private Host host;
    int pendingCount;
    DataLoader renderer;
    ChannelSet waveSet;      // 波形数组
    private EcgBuffer buffer;   // 波形缓冲区
    private int ecgCount;
    WaveDrawer drawer;
    int columnCount;     // 绘图区域的 列数
    boolean attached;

    public WaveformPresenter(ChannelSet waveSet, EcgBuffer buffer, Host host){
        this.pendingCount = 0;
        // Holds the source buffer's monitor while copying and trimming. pushSamples on that buffer
        // takes the same monitor, so no frame is added mid-copy. After this only the private copy
        // is read.
        synchronized (buffer){
            System.currentTimeMillis();
            this.host = host;
            this.buffer = buffer.copy();
            this.buffer.compact();
            System.currentTimeMillis();
            // Only the lead count is taken from the waveSet argument; initialize builds a new
            // ChannelSet for the field.
            ecgCount = waveSet.channels.length;
        }
        // 初始化 DataLoader 并准备按列的 ChannelSet
        initialize();
    }

    /**
     * Sets the drawer for the presenter
     * @param drawer drawer to set
     */
    private void setDrawer(WaveDrawer drawer){
        this.drawer = drawer;
    }

    /**
     * Refreshes the data in the waveform by reinitializing the presenter.
     */
    private void refresh(){
        initialize();
    }

    /**
     * Returns the current position of the presenter
     * @return position of the presenter
     */
    private int getPosition(){
        return waveSet.position;
    }

    /**
     * Returns the number of columns in the waveform
     * @return number of columns in the waveform
     */
    private int getColumnCount(){
        return columnCount;
    }

    /**
     * Checks if there are any pending updates to the waveform
     * @return true if there are pending updates, false otherwise
     */
    private boolean hasPending(){
        return pendingCount >0 ? true : false;
    }

    /**
     * A reserved method that does nothing
     */
    private static void reserved(){

    }

    /**
     * Returns the array of EcgChannels being used by the presenter
     * @return array of EcgChannels
     */
    private EcgChannel[] getChannels(){
        return waveSet.channels;
    }

    /**
     * Returns WaveSet
     * @return WaveSet
     */
    private ChannelSet getWaveSet(){
        return waveSet;
    }

    /**
     * Creates a new ECG data loader and sets up the array of channels to be displayed based on the
     * number of samples collected and the number of leads available.
     * Then, iterates through each sample in the ECG buffer and loads it into the data loader for processing.
     */
    final void initialize(){
        renderer = new DataLoader(this);
        // Columns = samples per lead / packages per pixel, truncated, e.g. 15000 at 2.5 gives
        // 6000. A per-pixel value of 0 makes the quotient infinite, and the int cast turns it into
        // Integer.MAX_VALUE.
        columnCount = (int)((float)buffer.getTotalSamples() / host.getOnePixelPackageNum()); //两点之间的采样率,取整
        waveSet = new ChannelSet(host.getmCollector().leads, columnCount);
        // Every sample frame goes to the DataLoader created above with this presenter as its
        // listener.
        for(int i=0; i<buffer.totalSamples; i++){
            renderer.load(buffer.getSamples(i));
        }
        ChannelSet nowChannelSet = waveSet;
        // Replaces each loaded channel with a copy and takes the position from the first copy's
        // size, as ChannelSet.resizeChannels does.
        EcgChannel array[] = new EcgChannel[nowChannelSet.channels.length];
        for (int i = 0; i < array.length; i++) {
            EcgChannel nowChannel =  nowChannelSet.channels[i];
            array[i] = new EcgChannel(nowChannel);
        }
        nowChannelSet.channels = array;
        nowChannelSet.position = array[0].size;

    }

    /**
     * Callback method that is called when ECG samples are available
     * @param samples array of ECG samples
     */
    @Override
    public final void onSamples(short samples[])
    {
        waveSet.pushSamples(samples);
        pendingCount++;
    }

    /**
     * Triggers the drawer if there are any pending samples
     */
    public final void flush(){
        boolean hasPendingSamples;
        if(pendingCount>0)
            hasPendingSamples = true;
        else
            hasPendingSamples = false;

        // Draws only when pendingCount is positive; drawer must be set by then.
        if(hasPendingSamples){
            pendingCount = 0;
            drawer.draw();
        }
    }

    /**
     * Returns the number of ECG channels in the waveform
     * @return number of ECG channels
     */
    @Override
    public final int getEcgNum(){
        return ecgCount;
    }

    /**
     * Returns the number of packages per one pixel in the waveform
     * @return number of packages per one pixel
     */
    @Override
    public final float getOnePixelPackageNum(){
        return host.getOnePixelPackageNum();
    }

    /**
     * Returns the sampling frequency of the ECG data
     * @return sampling frequency of the ECG data
     */
    @Override
    public final float getmEcgSamplingFrequency(){
        return DeviceConfig.getInstance().sampleRate;
    }

    /**
     * Supplies the pixel density and device configuration that initialize and the loader callbacks
     * read.
     */
    public interface Host {
        float getOnePixelPackageNum();
        DeviceConfig getmCollector();
    }

}
