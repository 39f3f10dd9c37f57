/*
 * A list of service entries, each with name, desc, type, icon, link and qq strings.
 */
package com.renlevan.cloudgame.bean;

import java.util.List;

public class ServiceData {
    private List<ServicesDTO> services;

    public List<ServicesDTO> getServices() { return services; }

    /**
     * name, desc and type have setters, so an entry's label and type can be rewritten after it is
     * built; icon, link and qq are read-only.
     */
    public static class ServicesDTO {
        private String name;
        private String desc;
        private String type;
        private String icon;
        private String link;
        private String qq;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDesc() { return desc; }
        public void setDesc(String desc) { this.desc = desc; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getIcon() { return icon; }
        public String getLink() { return link; }
        public String getQq() { return qq; }
    }
}
