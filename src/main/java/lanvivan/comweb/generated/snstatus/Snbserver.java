package lanvivan.comweb.generated.snstatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>snbserver complex type の Java クラス。
 * 
 * <p>次のスキーマ・フラグメントは、このクラス内に含まれる予期されるコンテンツを指定します。
 * 
 * <pre>
 * &lt;complexType name="snbserver">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://snstatus.generated.comweb.lanvivan}systems"/>
 *         &lt;element ref="{http://snstatus.generated.comweb.lanvivan}logins"/>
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
    "systems",
    "logins"
})
@XmlRootElement(name = "snbserver")
public class Snbserver {

    @XmlElement(required = true)
    protected Systems systems;
    @XmlElement(required = true)
    protected Logins logins;

    /**
     * systems プロパティの値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link Systems }
     *     
     */
    public Systems getSystems() {
        return systems;
    }

    /**
     * systems プロパティの値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link Systems }
     *     
     */
    public void setSystems(Systems value) {
        this.systems = value;
    }

    /**
     * logins プロパティの値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link Logins }
     *     
     */
    public Logins getLogins() {
        return logins;
    }

    /**
     * logins プロパティの値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link Logins }
     *     
     */
    public void setLogins(Logins value) {
        this.logins = value;
    }

}
