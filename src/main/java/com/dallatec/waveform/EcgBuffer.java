/*
 * Keeps a ring of recent samples for each lead, filled one multi-lead frame at a time by
 * pushSamples and read back by an index relative to the write point with getSamples. copy then
 * compact gives a trimmed snapshot, and totalSamples then follows the first lead's length. Public
 * methods lock the buffer, and writes and trims also lock each LeadBuffer inside that lock.
 */
package com.dallatec.waveform;

import com.dallatec.collect.DeviceConfig;

public final class EcgBuffer {
    LeadBuffer[] channels;
    int channelCount;
    /**
     * The public constructor passes this as channelCount, so each lead holds sampleRate * 30
     * slots.
     */
    static int defaultSize 
    = 30;
    ChannelInfo.ChannelNameProvider config;
    int totalSamples;

    private EcgBuffer(int channelcount, DeviceConfig deviceconfig){
        totalSamples = 0;
        channelCount = channelcount;
        // Capacity per lead, e.g. sampleRate 250 gives 250 * 30 = 7500 slots. The number of leads
        // comes from config, not from channelCount.
        totalSamples = deviceconfig.sampleRate * channelCount;
        config = deviceconfig.leads;
        channels = new LeadBuffer[ChannelInfo.ChannelNameProvider.countChannels(config)];
        if(channels != null)
        {
            for(int i = 0; i < channels.length; i++)
                channels[i] = new LeadBuffer(totalSamples);

        }
    }

    public EcgBuffer(DeviceConfig deviceconfig){
        this(defaultSize, deviceconfig);
    }

    /**
     * Each LeadBuffer is copied through its copy constructor, while config is shared with the
     * source.
     */
    private EcgBuffer(EcgBuffer ecgbuffer){
        totalSamples = 0;
        channels = ecgbuffer.copyChannels();
        config = ecgbuffer.config;
        totalSamples = ecgbuffer.getTotalSamples();
        channelCount = ecgbuffer.channelCount;
    }

    private short[][] getFrame(int i){
        synchronized (this)
        {
            short frame[][] = new short[channels.length][];
            for(int j = 0; j < channels.length; j++)
                frame[j] = channels[j].copyFrom(i);

            return frame;
        }
    }

    private ChannelInfo.ChannelNameProvider getConfig(){
        return config;
    }

    private void dump()
    {
        for (int i = 0; i < channels.length; i++) {
            LeadBuffer mdata = channels[i];
            StringBuilder sb = new StringBuilder("point=");
            sb.append(mdata.point).append(",len=");
            sb.append(mdata.len);
            for (int j = 0; j < mdata.data.length; j++) {
                new StringBuilder("mdata[").append(j).append("]=").append(mdata.data[j]);
            }
        }
    }

    private LeadBuffer[] copyChannels(){
        // The array is fetched under the lock, and the copies are made after it. copy() already
        // holds that lock when it gets here.
        LeadBuffer[] source = getChannelsSync();
        LeadBuffer[] copies = new LeadBuffer[source.length];
        for(int i = 0; i < copies.length; i++)
        {
            LeadBuffer mdata = source[i];
            copies[i] = new LeadBuffer(mdata);
        }

        return copies;
    }

    private LeadBuffer[] getChannelsSync(){
        synchronized (this)
        {
        return channels;
        }
    }

    /**
     * Leads that are not full shrink to getLength() entries, and full leads keep their capacity.
     * totalSamples is taken from lead 0, so a later reset allocates that trimmed size.
     */
    public final void compact(){
        synchronized (this)
        {
            if(channels != null){
                for(int i=0; i<channels.length; i++){
                    if(!channels[i].isFull())
                    {
                        synchronized(channels[i])
                        {
                            int len = channels[i].getLength();
                            short trimmed[] = new short[len];
                            System.arraycopy(channels[i].data, 0, trimmed, 0, len);
                            channels[i].data = trimmed;
                        }
                    }
                }
                totalSamples = channels[0].getLength();
            }
            
            return;
        }
    }

    /**
     * samples needs one entry per lead; a shorter array throws ArrayIndexOutOfBoundsException. len
     * grows by one per push until it reaches capacity and then stays there.
     */
    public final void pushSamples(short[] samples){
        synchronized (this)
        {
        int i=0;
        


            for(i=0;i<channels.length;i++){
                LeadBuffer mdata = channels[i];
                short sample = samples[i];
                synchronized(mdata)
                {

                    mdata.data[mdata.point] = sample;
                    mdata.len++;
                    if(mdata.len > mdata.data.length)
                    mdata.len = mdata.data.length;
                    mdata.advance();
                }

            }
            return;
        }
    }

    public final short[] getSamples(int i){
        synchronized (this)
        {
            short samples[] = new short[channels.length];

            for(int j = 0; j < channels.length; j++)
            {
                LeadBuffer mdata = channels[j];
                // Adding the length keeps negative offsets in range. For example, with length 100
                // and point 40, i = -1 reads (40 - 1 + 100) % 100 = 39. This works for i down to
                // -length.
                samples[j] = mdata.data[((mdata.point + i) + mdata.data.length) % mdata.data.length];
            }

            return samples;
        }
    }

    /**
     * New leads are sized from the current totalSamples, which compact may have lowered.
     */
    public final void reset()
    {
        synchronized (this)
        {
        if(channels != null)
            for(int i = 0; i < channels.length; i++)
                channels[i] = new LeadBuffer(totalSamples);
        }

    }

    public final int getTotalSamples(){
        synchronized (this)
        {
            return totalSamples;
        }
    }

    public final  EcgBuffer copy()
    {
        synchronized (this)
        {
            return new EcgBuffer(this);
        }
    }

}
