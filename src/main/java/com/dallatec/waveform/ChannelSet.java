package com.dallatec.waveform;

/**
 * One EcgChannel per lead, all started at the same position. The first channel stands for the
 * whole set in getPosition, getFlag and toggleFlag.
 */
public final class ChannelSet {
    EcgChannel[] channels;
    int position;

    public ChannelSet(ChannelInfo.ChannelNameProvider provider, int position){
        this.position = 0;
        this.position = position;
        channels = new EcgChannel[ChannelInfo.ChannelNameProvider.countChannels(provider)];
        if (channels != null) {
            for (int index = 0; index < channels.length; index++) {
                channels[index] = new EcgChannel(this.position);
            }
        }
    }

    /**
     * Returns an array containing the sample values at the specified index for all channels
     * @param location index of the sample to retrieve
     * @return array of sample values for each channel at the specified index
     */
    private short[] samplesAt(int location){
        short samples[] = new short[channels.length];
        for(int i=0; i<samples.length; i++)
            samples[i] = channels[i].sampleAt(location);

        return samples;
    }

    /**
     * Prepends samples to the beginning of each channel in the set
     * @param samples array of sample values to prepend
     */
    private void prependSamples(short samples[]){
        for(int i=0; i<channels.length; i++) {
            EcgChannel channel = channels[i];
            short sample = samples[i];
            // Steps back one slot, e.g. with length 100, position 0 becomes -1 and the wrap below
            // turns it into 99.
            channel.position--;
            // wrap the write position back into the ring
            channel.position = (channel.position + channel.data.length) % channel.data.length;
            channel.data[channel.position] = sample;
        }

    }

    /**
     * Replaces every channel with a copy of itself and takes the position from the first copy's size
     */
    private void resizeChannels(){
        EcgChannel copies[] = new EcgChannel[channels.length];
        for(int i = 0; i < copies.length; i++)
        {
            EcgChannel ecgchannel = channels[i];
            copies[i] = new EcgChannel(ecgchannel);
        }

        channels = copies;
        // Position comes from the first copy only, so every channel is expected to share that
        // size.
        position = copies[0].size;
    }

    private int getChannelCount(){
        return channels.length;
    }

    private void toggleFlag(){
        setFlag(!channels[0].flag);
    }

    /**
     * Static method that does nothing
     */
    private static void warmUp(){

    }

    /**
     * Returns the current position of the channel set
     * @return position of the channel set
     */
    private int getIndex(){
        return position;
    }

    private EcgChannel[] getChannels(){
        return channels;
    }

    public final int getPosition(){
        // With no channel array the position reads as 0.
        if(channels != null && channels[0] != null)
            return channels[0].position;
        return 0;
    }

    /**
     * Sets the flag for all channels in the set
     * @param flag boolean value for the flag
     */
    public final void setFlag(boolean flag){
        for(int i=0; i<channels.length; i++)
            channels[i].flag = flag;

    }

    /**
     * Pushes samples to each channel in the set
     * @param samples array of sample values to push
     */
    public final void pushSamples(short samples[]){
        for(int i=0; i<channels.length; i++) {
            EcgChannel channel = channels[i];
            short sample = samples[i];
            // Writes only while position lies inside the array; the modulo below sends it back to
            // 0 after the last slot.
            if (channel.position < channel.data.length) {
                channel.data[channel.position] = sample;
                channel.position++;
                // full is set at the wrap, e.g. with length 100 writing index 99
                // moves position to 100 and marks the channel full.
                if (channel.position >= channel.data.length) {
                    channel.full = true;
                }
                channel.position %= channel.data.length;
            }
        }

    }

    /**
     * Returns the flag value of the first channel in the set
     * @return flag value of the first channel in the set
     */
    public final boolean getFlag(){
        // With no channel array the flag reads as true.
        if(channels != null && channels[0] != null)
            return channels[0].flag;
        return true;
    }


    public final void advance(){
        for(int i=0; i<channels.length; i++)
            channels[i].sampleAt(channels[i].offset);

    }

}
