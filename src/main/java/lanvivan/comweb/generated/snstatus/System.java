package lanvivan.comweb.generated.snstatus;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>system complex type の Java クラス。
 * 
 * <p>次のスキーマ・フラグメントは、このクラス内に含まれる予期されるコンテンツを指定します。
 * 
 * <pre>
 * &lt;complexType name="system">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://snstatus.generated.comweb.lanvivan}name"/>
 *         &lt;element ref="{http://snstatus.generated.comweb.lanvivan}essential"/>
 *         &lt;element ref="{http://snstatus.generated.comweb.lanvivan}phase"/>
 *         &lt;element ref="{http://snstatus.generated.comweb.lanvivan}retry"/>
 *         &lt;element ref="{http://snstatus.generated.comweb.lanvivan}fatal"/>
 *         &lt;element ref="{http://snstatus.generated.comweb.lanvivan}errorcode"/>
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
    "name",
    "essential",
    "phase",
    "retry",
    "fatal",
    "errorcode"
})
@XmlRootElement(name = "system")
public class System {

    @XmlElement(required = true)
    protected String name;
    protected boolean essential;
    @XmlElement(required = true)
    protected String phase;
    protected boolean retry;
    protected boolean fatal;
    @XmlElement(required = true)
    protected String errorcode;

    /**
     * name プロパティの値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getName() {
        return name;
    }

    /**
     * name プロパティの値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setName(String value) {
        this.name = value;
    }

    /**
     * essential プロパティの値を取得します。
     * 
     */
    public boolean isEssential() {
        return essential;
    }

    /**
     * essential プロパティの値を設定します。
     * 
     */
    public void setEssential(boolean value) {
        this.essential = value;
    }

    /**
     * phase プロパティの値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getPhase() {
        return phase;
    }

    /**
     * phase プロパティの値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setPhase(String value) {
        this.phase = value;
    }

    /**
     * retry プロパティの値を取得します。
     * 
     */
    public boolean isRetry() {
        return retry;
    }

    /**
     * retry プロパティの値を設定します。
     * 
     */
    public void setRetry(boolean value) {
        this.retry = value;
    }

    /**
     * fatal プロパティの値を取得します。
     * 
     */
    public boolean isFatal() {
        return fatal;
    }

    /**
     * fatal プロパティの値を設定します。
     * 
     */
    public void setFatal(boolean value) {
        this.fatal = value;
    }

    /**
     * errorcode プロパティの値を取得します。
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorcode() {
        return errorcode;
    }

    /**
     * errorcode プロパティの値を設定します。
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorcode(String value) {
        this.errorcode = value;
    }

}
