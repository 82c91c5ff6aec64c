/*
 * One page of hometown entries plus the total page count. ListBean is Parcelable, so an entry can
 * travel in an Intent or Bundle. Its parcel constructor reads values in exactly the order
 * writeToParcel writes them.
 */
package com.example.vista3d.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 老乡街景（网友发布的老家）列表，分页。
 */
public class HometownBean {

    /**
     * Null when the JSON has no list key.
     */
    private List<ListBean> list;
    private MapBean map;

    public List<ListBean> getList() {
        return list;
    }

    public MapBean getMap() {
        return map;
    }

    public static class MapBean {
        private int pagetotal;

        public int getPagetotal() {
            return pagetotal;
        }
    }

    public static class ListBean implements Parcelable {
        private String name;
        private String address;
        private String see;
        private String avatar;
        /** 图片地址 */
        private List<String> list;
        private String url;
        private String lat;
        private String lon;
        private String desc;

        /**
         * Reads name, address, see, avatar, the image list, url, lat, lon and desc, the same order
         * writeToParcel uses. Adding or reordering a field in only one of the two methods shifts
         * every later value.
         */
        protected ListBean(Parcel in) {
            name = in.readString();
            address = in.readString();
            see = in.readString();
            avatar = in.readString();
            // createStringArrayList pairs with writeStringList below, and a list written as null
            // comes back as null.
            list = in.createStringArrayList();
            url = in.readString();
            lat = in.readString();
            lon = in.readString();
            desc = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(address);
            dest.writeString(see);
            dest.writeString(avatar);
            dest.writeStringList(list);
            dest.writeString(url);
            dest.writeString(lat);
            dest.writeString(lon);
            dest.writeString(desc);
        }

        @Override
        public int describeContents() {
            // No field holds a file descriptor, so the flags are 0.
            return 0;
        }

        /**
         * The Parcelable contract requires this; the platform finds it by the name CREATOR when it
         * rebuilds an entry.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getSee() {
            return see;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<String> getList() {
            return list;
        }

        public String getUrl() {
            return url;
        }

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }

        public String getDesc() {
            return desc;
        }
    }
}
