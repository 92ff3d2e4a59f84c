/*
 * Carries one role report for Tsdk.submitExtraData: a data type plus the role's id, name, level
 * and creation time, and its server. The tests expect only types 1 to 5 to reach the platform.
 * There roleCreateTime is sent as decimal text, and serverID and serverName become zoneId and
 * zoneName.
 */
package com.zennolio.game.sdk;

public class XXUserExtraData {

    /**
     * Selects the kind of report; the tests expect 6 to be dropped and 5 to pass.
     */
    private int dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * Sent unchanged as decimal text, so 1700000000 becomes "1700000000".
     */
    private long roleCreateTime;
    /**
     * Sent as an int zoneId, not as text.
     */
    private int serverID;
    private String serverName;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getServerID() {
        return serverID;
    }

    public void setServerID(int serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }
}
