/*
 * Holds one set of benchmark figures (distance, metres per minute, high-speed running, speed and
 * HMLD) together with sport, field position and gender keys. Gson fills it, and it travels between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order, since a Parcel stores no field names. Every field is marked
 * @Expose, so all of them take part even when Gson is built to exclude unannotated fields.
 */
package com.elterix.apexconsumer.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class CommunitySeniorDataResponse implements Parcelable
{

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel.
     * createFromParcel delegates to the protected Parcel constructor, and newArray supplies typed
     * arrays when arrays are parcelled.
     */
    public static final Creator<CommunitySeniorDataResponse> CREATOR = new Creator<CommunitySeniorDataResponse>()
    {
        @Override
        public CommunitySeniorDataResponse createFromParcel(Parcel in)
        {
            return new CommunitySeniorDataResponse(in);
        }

        @Override
        public CommunitySeniorDataResponse[] newArray(int size)
        {
            return new CommunitySeniorDataResponse[size];
        }
    };
    @Expose
    private Integer id;

    @Expose
    private Double benchmarkDistance;

    @Expose
    private Double benchmarkMetersMin;

    @Expose
    private Double benchmarkHighSpeedRunning;

    @Expose
    private Double benchmarkSpeedValue;

    @Expose
    private Double benchmarkHMLD;

    @Expose
    private String benchmarkSport;

    @Expose
    private String benchmarkFieldPositionId;

    @Expose
    private Integer benchmarkGender;

    /**
     * Every field starts null here, so an instance Gson builds keeps null for any key missing from
     * the JSON.
     */
    public CommunitySeniorDataResponse()
    {
    }

    public Double getBenchmarkDistance()
    {
        return benchmarkDistance;
    }

    public String getBenchmarkFieldPositionId()
    {
        return benchmarkFieldPositionId;
    }

    public Integer getBenchmarkGender()
    {
        return benchmarkGender;
    }

    public Double getBenchmarkHMLD()
    {
        return benchmarkHMLD;
    }

    public Double getBenchmarkHighSpeedRunning()
    {
        return benchmarkHighSpeedRunning;
    }

    public Double getBenchmarkMetersMin()
    {
        return benchmarkMetersMin;
    }

    public Double getBenchmarkSpeedValue()
    {
        return benchmarkSpeedValue;
    }

    public String getBenchmarkSport()
    {
        return benchmarkSport;
    }

    public Integer getId()
    {
        return id;
    }

    public void setBenchmarkDistance(Double benchmarkDistance)
    {
        this.benchmarkDistance = benchmarkDistance;
    }

    public void setBenchmarkFieldPositionId(String benchmarkFieldPositionId)
    {
        this.benchmarkFieldPositionId = benchmarkFieldPositionId;
    }

    public void setBenchmarkGender(Integer benchmarkGender)
    {
        this.benchmarkGender = benchmarkGender;
    }

    public void setBenchmarkHMLD(Double benchmarkHMLD)
    {
        this.benchmarkHMLD = benchmarkHMLD;
    }

    public void setBenchmarkHighSpeedRunning(Double benchmarkHighSpeedRunning)
    {
        this.benchmarkHighSpeedRunning = benchmarkHighSpeedRunning;
    }

    public void setBenchmarkMetersMin(Double benchmarkMetersMin)
    {
        this.benchmarkMetersMin = benchmarkMetersMin;
    }

    public void setBenchmarkSpeedValue(Double benchmarkSpeedValue)
    {
        this.benchmarkSpeedValue = benchmarkSpeedValue;
    }

    public void setBenchmarkSport(String benchmarkSport)
    {
        this.benchmarkSport = benchmarkSport;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Each nullable number is written as a marker byte, 0 for null and 1 for present, and the
        // value follows only when it is present. For example, id = 7 writes byte 1 and then int 7,
        // while id = null writes only byte 0. writeInt and writeDouble take primitives, so
        // unboxing a null would throw.
        if (id == null)
        {
            dest.writeByte((byte) 0);
        } else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(id);
        }
        if (benchmarkDistance == null)
        {
            dest.writeByte((byte) 0);
        } else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(benchmarkDistance);
        }
        if (benchmarkMetersMin == null)
        {
            dest.writeByte((byte) 0);
        } else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(benchmarkMetersMin);
        }
        if (benchmarkHighSpeedRunning == null)
        {
            dest.writeByte((byte) 0);
        } else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(benchmarkHighSpeedRunning);
        }
        if (benchmarkSpeedValue == null)
        {
            dest.writeByte((byte) 0);
        } else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(benchmarkSpeedValue);
        }
        if (benchmarkHMLD == null)
        {
            dest.writeByte((byte) 0);
        } else
        {
            dest.writeByte((byte) 1);
            dest.writeDouble(benchmarkHMLD);
        }
        // The strings need no marker byte, because writeString records null itself and readString
        // gives it back.
        dest.writeString(benchmarkSport);
        dest.writeString(benchmarkFieldPositionId);
        // Gender comes after the two strings. Moving it here would shift every later read in the
        // Parcel constructor.
        if (benchmarkGender == null)
        {
            dest.writeByte((byte) 0);
        } else
        {
            dest.writeByte((byte) 1);
            dest.writeInt(benchmarkGender);
        }
    }

    /**
     * Reads the markers and values in the same sequence writeToParcel wrote them: id, the five
     * doubles, the two strings, then gender. Any change to the order or to the set of fields in
     * one method must be mirrored in the other, or later values are read from the wrong offsets.
     */
    protected CommunitySeniorDataResponse(Parcel in)
    {
        // A 0 byte means the field was null when written, so no value follows and none is read.
        if (in.readByte() == 0)
        {
            id = null;
        } else
        {
            id = in.readInt();
        }
        if (in.readByte() == 0)
        {
            benchmarkDistance = null;
        } else
        {
            benchmarkDistance = in.readDouble();
        }
        if (in.readByte() == 0)
        {
            benchmarkMetersMin = null;
        } else
        {
            benchmarkMetersMin = in.readDouble();
        }
        if (in.readByte() == 0)
        {
            benchmarkHighSpeedRunning = null;
        } else
        {
            benchmarkHighSpeedRunning = in.readDouble();
        }
        if (in.readByte() == 0)
        {
            benchmarkSpeedValue = null;
        } else
        {
            benchmarkSpeedValue = in.readDouble();
        }
        if (in.readByte() == 0)
        {
            benchmarkHMLD = null;
        } else
        {
            benchmarkHMLD = in.readDouble();
        }
        // The strings are read directly, to match the writeString calls that have no marker.
        benchmarkSport = in.readString();
        benchmarkFieldPositionId = in.readString();
        if (in.readByte() == 0)
        {
            benchmarkGender = null;
        } else
        {
            benchmarkGender = in.readInt();
        }
    }
}
