package lanvivan.comweb.generated.snstatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>logins complex type の Java クラス。
 * 
 * <p>次のスキーマ・フラグメントは、このクラス内に含まれる予期されるコンテンツを指定します。
 * 
 * <pre>
 * &lt;complexType name="logins">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://snstatus.generated.comweb.lanvivan}webconsole"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "webconsole"
})
@XmlRootElement(name = "logins")
public class Logins {

    protected boolean webconsole;

    /**
     * webconsole プロパティの値を取得します。
     * 
     */
    public boolean isWebconsole() {
        return webconsole;
    }

    /**
     * webconsole プロパティの値を設定します。
     * 
     */
    public void setWebconsole(boolean value) {
        this.webconsole = value;
    }

}
