package com.zenravio.commons.renren;

/**
 * 
 * RenrenService 定义提供人人相关服务的接口
 * 
 */

public interface RenrenService {

	/**
	 * 上传照片
	 * @param token
	 * @param filePath
	 * @param imageUrl
	 * @param caption
	 */
	public abstract void uploadPhoto(final String token, final String filePath, final String imageUrl,
            final String caption);

	/**
	 * 获取用户信息
	 * @param token
	 * @return
	 */
	public abstract String getUserInfo(final String token);


}
