/*
 * A named counter whose value lives in an AtomicLong, so it can be read and changed across threads
 * without a lock. It can also be written to a Parcel and read back.
 */
package perf2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.atomic.AtomicLong;

public final class CounterEntry implements Parcelable {

    public final String name;
    public final AtomicLong count;

    public CounterEntry(String name) {
        this.name = name;
        this.count = new AtomicLong(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes the name and then the current count. The Parcel constructor reads them back in
        // this same order, so the two must change together.
        out.writeString(name);
        out.writeLong(count.get());
    }

    public CounterEntry(Parcel in) {
        name = in.readString();
        // Restores the count into a fresh AtomicLong, so the rebuilt entry shares no counter state
        // with the one that was written.
        count = new AtomicLong(in.readLong());
    }
    public static final Creator<CounterEntry> CREATOR = new Creator<CounterEntry>() {
        @Override
        public CounterEntry createFromParcel(Parcel in) {
            return new CounterEntry(in);
        }

        @Override
        public CounterEntry[] newArray(int size) {
            return new CounterEntry[size];
        }
    };
}
