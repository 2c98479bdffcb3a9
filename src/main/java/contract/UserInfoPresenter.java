package contract;

import base.Presenter;

import java.io.File;

/**
 * 用户信息 Presenter 接口
 */
public interface UserInfoPresenter extends Presenter<UserInfoView> {
    /**
     * 上传头像
     *
     * @param nickname 昵称
     * @param avatarFile 头像文件
     */
    void uploadAvatar(String nickname, File avatarFile);

    /**
     * 邮箱注册
     *
     * @param token 令牌
     * @param mail 邮箱
     * @param verificationCode 验证码
     * @param password 密码
     */
    void registerByMail(String token, String mail, String verificationCode, String password);

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     */
    void changePassword(String oldPassword, String newPassword);

    /**
     * 修改昵称
     *
     * @param nickname 昵称
     * @param avatar 头像地址
     */
    void changeNickname(String nickname, String avatar);

    /**
     * 更新资料信息
     *
     * @param nickname 昵称
     * @param gender 性别
     * @param birthday 出生日期
     * @param token 令牌
     */
    void updateInfo(String nickname, String gender, String birthday, String token);

    /**
     * 设置性别索引
     *
     * @param index 性别索引
     */
    void setGenderIndex(int index);
}
