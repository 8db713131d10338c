/*
 * Converts between XML and JAXB-bound Java objects while hiding one namespace from the wire
 * format. On input, xml2Java reads the whole stream as UTF-8 text. setNameSpace adds the xmlns
 * attribute from TNS to the root tag, and the result is unmarshalled through a StAX reader with
 * DTDs and external entities disabled. On output, java2Xml marshals into a memory buffer, and
 * removeNameSpace strips the same attribute before the bytes are written. Every failure is logged
 * to ComWeb.log and rethrown unchanged.
 */
package lanvivan.comweb.com.utility;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import lanvivan.sn2.com.utility.SJcLogUty;


/**
 * XML変換処理クラス
 *
 * <pre>
 * </pre>
 */
public class SJcXMLUtility
{
    // ログファイル.機能層名
    private static final String LOG_FUNCTION = "ComWeb";
    // ログファイル.処理クラス名
    private static final String LOG_TITLE = SJcXMLUtility.class.getSimpleName();
    
    // ファイル書き込み用文字コード定義
    private static final String ENCODE = "UTF-8";
    
    // NameSpace情報
    // EX) <snbserver>  → <snbserver xmlns="http://snstatus.generated.comweb.lanvivan">
    // ex) { スキーマ識別用のキー,  xmlns属性の付与文字 }
    private static final String TNS[][] = {
        { "<snbserver", "http://snstatus.generated.comweb.lanvivan" },
    };
    
    /**
     * XML→Java変換処理
     *  XMLライブラリを利用し、XMLの形式に応じたオブジェクトを生成する。
     *
     * @param inputStream  入力元である、HTTPストリーム
     * @param classObject 変換先となる、beanクラス
     * @return 処理正常… 入力XMLをオブジェクト形式にした結果
     * @exception Exception 
     */
    public static Object xml2Java (
            final InputStream inputStream, 
            final Class<?> classObject)
            throws Exception
    {
        final String LOG_SUBTITLE = "xml2Java";
        
        Object objXML = null;
        
        try 
        {
            // <snbserver>　→　<snbserver xmlns="http://snstatus.generated.comweb.lanvivan">に置換する 
            final String xml = setNameSpace(inputStream);
            
            // 渡されたオブジェクトからJAXBContextを生成して、アンマーシャラのオブジェクトを取得 
            final JAXBContext context = JAXBContext.newInstance(classObject);
            // A new JAXBContext is built from the given class on every call; nothing is cached
            // between calls.
            final Unmarshaller unmarshaller = context.createUnmarshaller();
            
            // DTD・外部エンティティを無効にしたリーダーを生成
            final XMLInputFactory xif = XMLInputFactory.newFactory();
            // Both properties are set before the reader is created, so DOCTYPE declarations are
            // not processed and external entities are not resolved.
            xif.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            // The reader parses the rewritten string. The original stream has already been read to
            // its end by setNameSpace.
            final XMLStreamReader xsr = xif.createXMLStreamReader(new StringReader(xml));
            
            // テキスト読み込み
            objXML = (Object)unmarshaller.unmarshal(xsr);
        } 
        catch (Exception ex) 
        {
            // The same exception object is rethrown after logging, so callers see the original
            // type and message.
            SJcLogUty.getLogger("ComWeb.log").error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "unmarshal error.", ex);
            throw ex;
        }
        
        return objXML;
    }
    
    /**
     * Java→XML(Stream)変換処理 
     *  XMLライブラリを利用し、XMLの形式に応じたオブジェクトを逆変換する。
     *
     * @param xmlObj  出力結果(XMLオブジェクト)
     * @param outputStream  出力先ストリーム
     * @exception Exception 
     */
    public static void java2Xml (
            final Object xmlObj, 
            final OutputStream outputStream)
            throws Exception
    {
        final String LOG_SUBTITLE = "java2Xml";
        
        ByteArrayOutputStream bArrayStream = null;
        
        try 
        {
            // Marshalling into a buffer first lets the namespace be removed before anything
            // reaches outputStream. If marshalling fails, nothing is written.
            bArrayStream = new ByteArrayOutputStream();
            
            // オブジェクトからJAXBContextを生成して、マーシャラのオブジェクトを取得 
            final JAXBContext context = JAXBContext.newInstance( xmlObj.getClass() );
            final Marshaller marshaller = context.createMarshaller();
            
            // marshallerの設定（エンコーディング設定とフォーマットかけるか
            marshaller.setProperty( Marshaller.JAXB_ENCODING, ENCODE );
            // UTF-8 is used here and again when the buffer is decoded and then re-encoded in
            // removeNameSpace, so the bytes round-trip consistently.
            marshaller.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );

            //出力結果をマーシャル
            marshaller.marshal( xmlObj, bArrayStream );
            
            // <snbserver xmlns="http://snstatus.generated.comweb.lanvivan">を<snbserver>に変換する
            final byte[] xmlArray = removeNameSpace( bArrayStream.toString(ENCODE) );
            
            //書き込み
            outputStream.write( xmlArray );
        } 
        catch (Exception ex) 
        {
            // outputStream is neither flushed nor closed in either path; the caller owns it.
            SJcLogUty.getLogger("ComWeb.log").error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "marshal error.", ex);
            throw ex;
        }
        
    }
    
    /**
     * Name Space変換処理
     *  入力したXMLのスキーマ識別キーにNameSpace情報を付与し、置き換え後のXML情報を取得する
     *  
     * @param inputStream  入力元である、HTTPストリーム
     * @return NameSpace情報が付与されたXML文字列
     * @throws Exception 
     */
    private static String setNameSpace (
            final InputStream inputStream)
            throws Exception
    {
        final String LOG_SUBTITLE = "setNameSpace";
        
        String xml = null;
        
        try 
        {
            // The stream is decoded as UTF-8 whatever encoding the XML prolog declares.
            final BufferedReader br = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            
            // テキスト読み込み
            String msg;
            final StringBuffer buf = new StringBuffer();
            // Each line gets "\n" appended, so CRLF becomes LF and a final newline is always
            // present. For example, "<a/>\r\n<b/>" becomes "<a/>\n<b/>\n".
            while ((msg = br.readLine()) != null) 
            {
                buf.append(msg + "\n");
            }
            
            // 文字列に変換
            xml = buf.toString();
            
            // スキーマ識別キーが含まれている場合
            for ( final String tns[] : TNS )
            {
                // String.replace rewrites every occurrence of the key, and the break means only
                // the first matching TNS entry is applied. For example, "<snbserver>" gains the
                // xmlns attribute, while "</snbserver>" is untouched because it does not contain
                // the key.
                if (xml.contains(tns[0]))
                {
                    xml = xml.replace( tns[0], tns[0] + " xmlns=\"" + tns[1] + "\"" );
                    break;
                }
            }
        } 
        catch (Exception ex) 
        {
            SJcLogUty.getLogger("ComWeb.log").error(LOG_FUNCTION, LOG_TITLE, LOG_SUBTITLE, "XML read error.", ex);
            throw ex;
        }
        
        return xml;
    }
    
    /**
     * Name Space 除去処理
     * 入力したXMLに含まれるNameSpace情報を除去し、除去後のXML情報を取得する 
     *  
     * @param xml  変換対象のXML情報
     * @return NameSpace情報が除去されたXML情報を格納する、配列
     * @throws Exception 
     */
    private static byte[] removeNameSpace (
            String xml)
            throws Exception
    {
        //<snbserver xmlns="http://snstatus.generated.comweb.lanvivan">を<snbserver>に変換する
        for ( final String tns[] : TNS )
        {
            // Only the exact text of the key, a space and xmlns="uri" is removed. If the key is
            // present but the attribute is written any other way, the string passes through
            // unchanged.
            if (xml.contains(tns[0]))
            {
                xml = xml.replace( tns[0] + " xmlns=\"" + tns[1] + "\"", tns[0] ); 
                break;
            }
        }
        
        // The result is encoded with ENCODE, the same charset the marshaller was told to use.
        final byte[] xmlArray = xml.getBytes(ENCODE);
        
        return xmlArray;
    }
    
}
