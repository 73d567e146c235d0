// Stand-in for the outside channel SDK, which can't be had here: the role that the game uploads.
package com.deepsea.bean;

public class GameRoleBean {
    private String rolename;
    private String roleid;
    private String level;
    private String server_id;
    private String server_name;
    private String hasGold;
    private String vip;
    private String roleCreateTime;
    private String sword;
    private String ext;
    private String type;

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setHasGold(String hasGold) {
        this.hasGold = hasGold;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setSword(String sword) {
        this.sword = sword;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "rolename=" + rolename + ", roleid=" + roleid + ", level=" + level
                + ", server_id=" + server_id + ", server_name=" + server_name + ", hasGold=" + hasGold
                + ", vip=" + vip + ", roleCreateTime=" + roleCreateTime + ", sword=" + sword
                + ", ext=" + ext + ", type=" + type;
    }
}
