package com.mm.user;

public interface UserInfoCallback {

    /**
     * 修改密码回调接口
     * @param errCode
     */
    void onResult(int errCode);

}
