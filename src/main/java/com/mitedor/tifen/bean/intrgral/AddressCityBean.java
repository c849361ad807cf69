/*
 * Three nested levels of place data: a province holds cities, and each city holds areas. Every
 * level has a code and a name as text. There are no status fields, because the data is bundled
 * with the app and not fetched.
 */
package com.mitedor.tifen.bean.intrgral;

import java.util.List;

/**
 * One province of the bundled address list (res/raw/address), with its cities and their areas.
 */
public class AddressCityBean {

    public String code;
    public List<CityBean> city;
    public String name;

    public String getCode() {
        return code;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public String getName() {
        return name;
    }

    public static class CityBean {

        public String code;
        public List<AreaBean> area;
        public String name;

        public String getCode() {
            return code;
        }

        public List<AreaBean> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }

        public static class AreaBean {

            /**
             * Areas are the last level and have no list below them.
             */
            public String code;
            public String name;

            public String getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
