/*
 * Holds one shared permission tree for the current user, built from AuthEnum and indexed by code
 * in a map. getInstance creates the object on first use and, whenever the update flag is set,
 * rebuilds the tree with every node unselected and then applies the user's menu and operation
 * lists. Each selected leaf goes through updateNode, which copies its state down to descendants,
 * recomputes ancestors up to the root, then recomputes half-selection over the whole tree. Callers
 * then query hasByAuth and the three operation flags.
 */
package com.solrera.schoolfoodsafetysupervision.utils.auth;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRoleBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUserDetailBody;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注意：
 * 父节点权限完全由子节点权限确定
 */
public class AuthManager {

    private boolean isNeedUpdate = true;

    private static AuthManager instance;

    AuthStatus root;
    Map<String, AuthStatus> map;

    public boolean addAuth = false;//新增权限
    public boolean outputAuth = false;//导出权限
    public boolean delAuth = false;//删除权限

    private AuthManager() {
    }

    public boolean isDelAuth() {
        return delAuth;
    }

    public void setDelAuth(boolean delAuth) {
        this.delAuth = delAuth;
    }

    public boolean isAddAuth() {
        return addAuth;
    }

    public static AuthManager getInstance() {
        if (instance == null) {
            instance = new AuthManager();
        }
        // The flag is cleared before loading, and the tree must be rebuilt before saveConfig runs
        // because saveConfig looks nodes up in map and uses root; calling setNeedUpdate(true)
        // makes the next getInstance repeat both steps.
        if (instance.isNeedUpdate) {

            instance.isNeedUpdate = false;
            instance.loadAllAuth();
            instance.saveConfig(UserManager4.getUserInfo());
        }
        return instance;
    }

    /**
     * 返回是否具有权限
     */
    public boolean hasByAuth(AuthEnum ae) {
        // Codes absent from the map count as granted, while known codes report their node's
        // selection; example: with a menu listing only 0101, hasByAuth(CODE_01) is true through
        // updateParent and hasByAuth(CODE_02) is false.
        AuthStatus status = map.get(ae.code);
        if (status == null) {
            return true;//找不到时默认有权限
        }
        return status.isSelected;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    /**
     * 根据用户信息保存菜单权限和操作权限
     */
    private void saveConfig(GetUserDetailBody body) {
        if (body == null) return;
        try {
            // Flags are cleared first so a reload keeps only those in the current list; with a
            // null body the method returned earlier and they keep their previous values.
            addAuth = false;
            delAuth = false;
            outputAuth = false;
            if (body.getAppMenu() == null) {//菜单权限为空，有所有权限
                setAllAuthSelected();
                return;
            }
            if (body.getAppMenu().getChildren() != null && !body.getAppMenu().getChildren().isEmpty()) {
                setSelectedList(body.getAppMenu().getChildren());
            }
            if (body.getOperateList() == null) return;
            // Only "0", "1" and "2" are recognised, for add, export and delete; any other entry is
            // ignored.
            for (String a : body.getOperateList()) {
                if ("0".equals(a)) {
                    addAuth = true;
                }
                else if ("1".equals(a)) {
                    outputAuth = true;
                } else if ("2".equals(a)) {
                    delAuth = true;
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            if (body.getAppMenu() == null)//菜单权限为空，有所有权限
                setAllAuthSelected();
        }
    }

    private void setSelectedList(List<GetRoleBody.AppMenuBean> list) {
        if (list == null || list.isEmpty()) return;
        for (GetRoleBody.AppMenuBean a : list) {
            //找到目标的target及其status
            AuthStatus status = searchByCode(a.getCode());
            if (status != null) {//如果所有权限中没有，则忽略

                if (a.getChildren() != null && !a.getChildren().isEmpty()) {
                    setSelectedList(a.getChildren());
                } else {
                    status.isSelected = true;
                    print("====跟新叶子节点" + status.target.code + ":" + status.target.name);
                    updateNode(status);
                }
            }
        }
    }

    private AuthStatus searchByCode(String code) {
        return map.get(code);
    }

    private void setAllAuthSelected() {
        addAuth = true;
        delAuth = true;
        outputAuth = true;
        root.isSelected = true;
        updateNode(root);
    }

    /**
     * 获取全部权限树
     */
    public AuthStatus getRoot() {
        return root;
    }

    private void loadAllAuth() {
        map = new HashMap<>();
        root = new AuthStatus();
        root.target = AuthEnum.CODE_ROOT;
        map.put(root.target.code, root);
        setChildAuthStatus(root);
    }

    /**
     * 选择节点后同步更新子节点、父节点及半选中状态
     */
    public void updateNode(AuthStatus status) {
        updateChild(status);
        updateParent(status);
        updateHalfSelected(root);
        String msg = "\n" + printTree(root, "");
        print(msg);
    }

    private String printTree(AuthStatus parent, String incrIdensation) {
        String string = incrIdensation + parent.target.name + "=" + parent.isSelected + "==" + parent.isHalfSelected + "\n";
        for (AuthStatus child : parent.child) {
            string += printTree(child, incrIdensation + "==") + "\n";
        }
        return string;
    }

    private void updateHalfSelected(AuthStatus parent) {
        // A node is half-selected only when it is selected, has children and at least one direct
        // child is unselected; example: a selected root with only 01 selected below it is
        // half-selected. Recursion stops at unselected nodes, leaving their descendants' half
        // flags as they were.
        if (!parent.isSelected) {
            parent.isHalfSelected = false;
            return;
        }
        if (parent.child.isEmpty()) {
            parent.isHalfSelected = false;
            return;
        }
        boolean result = false;
        for (AuthStatus sta : parent.child) {
            if (!sta.isSelected) {
                result = true;
                break;
            }
        }
        parent.isHalfSelected = result;
        for (AuthStatus sta : parent.child) {
            updateHalfSelected(sta);
        }
    }

    /**
     * 更新父级
     * 1、子节点选中父节点一定被选中
     * 2、子节点自下向上递归更新
     * 3、子节点未选中时，父节点的子节点中有一个被选中则父节点被选中，一直更新到根节点
     */
    private void updateParent(AuthStatus child) {
        if (child.parent == null) return;
        // An unselected child leaves its parent selected only if some sibling is still selected,
        // while a selected child always selects its parent; the walk ends at the root, whose
        // parent is null.
        if (!child.isSelected) {
            boolean hasSelected = false;
            for (AuthStatus authStatus : child.parent.child) {
                if (authStatus.isSelected) {
                    hasSelected = true;
                    break;
                }
            }
            child.parent.isSelected = hasSelected;
        } else {
            child.parent.isSelected = true;
        }
        updateParent(child.parent);
    }

    /**
     * 更新子级
     * 所有子节点递归跟随父节点的选中状态
     */
    private void updateChild(AuthStatus parent) {
        // Descendants copy the node's state, so deselecting a node clears its whole subtree and
        // selecting it grants everything below.
        for (AuthStatus child : parent.child) {
            child.isSelected = parent.isSelected;
            updateChild(child);
        }
    }

    /**
     * 构建所有权限模型
     */
    private void setChildAuthStatus(AuthStatus auth) {
        List<AuthStatus> list = new ArrayList<>();
        int findLength;
        // Root children are the two-character codes; any other node's children are two characters
        // longer and start with its code, e.g. 0301 yields 030101 to 030104. The root branch skips
        // the prefix test because "#" prefixes no code. Children are built depth first and put
        // into map, so every AuthEnum code ends up with a node.
        if (auth.target.code.length() == 1) {
            findLength = 2;
        } else {
            findLength = auth.target.code.length() + 2;
        }
        for (AuthEnum authEnum : AuthEnum.values()) {
            if (findLength == 2 && authEnum.code.length() == findLength) {
                AuthStatus status = new AuthStatus();
                status.target = authEnum;
                status.parent = auth;
                setChildAuthStatus(status);
                list.add(status);
                map.put(status.target.code, status);
            } else if (authEnum.code.length() == findLength && authEnum.code.startsWith(auth.target.code)) {
                AuthStatus child = new AuthStatus();
                child.target = authEnum;
                child.parent = auth;
                setChildAuthStatus(child);
                list.add(child);
                map.put(child.target.code, child);
            }
        }
        auth.child = list;
    }

    /**
     * True when either the management or the detection risk-warning permission is held.
     */
    public boolean hasBothRiskWarning() {
        return hasByAuth(AuthEnum.CODE_0106) || hasByAuth(AuthEnum.CODE_0201);
    }

    public boolean hasBothGroup() {
        return hasByAuth(AuthEnum.CODE_01) && hasByAuth(AuthEnum.CODE_02);
    }

    public boolean hasCaptureOrVideo() {
        return hasByAuth(AuthEnum.CODE_0401) || hasByAuth(AuthEnum.CODE_0402);
    }

    private void print(String content) {
    }


}
