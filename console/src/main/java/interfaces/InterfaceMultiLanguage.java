package interfaces;

/**
 * 用于多语言安装
 */
public interface InterfaceMultiLanguage 
{
	/**
	 * 安装多语言
	 */
	void  installMultiLanguage() ;
}
