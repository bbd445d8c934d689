/*
 * Supplies the Japanese-locale strings for the class-diagram extension as a ListResourceBundle.
 * The strings live in a static key/value table that getContents returns, and String constants
 * below spell out each key so callers need not type the literals. ResourceBundle.getBundle picks
 * this class for a Japanese locale and links it to a parent bundle of the same base name when one
 * exists, so a key missing from this table is looked up in that parent. The table and the
 * constants must stay in step: a constant whose text differs from its key makes getString throw
 * MissingResourceException.
 */
package oracle.jdeveloper.javamodeler.res;

import java.util.ListResourceBundle;

/**
 * It extends ListResourceBundle directly rather than a base class of its family, so it inherits no
 * constants or contents; fallback to other text comes only from the parent chain that
 * ResourceBundle.getBundle sets up.
 */
public class ExtensionResources_ja extends ListResourceBundle {

  /**
   * Returns the same static table on every call; ListResourceBundle reads it once per instance to
   * build its lookup map.
   */
  @Override
  public Object[][] getContents() {
    return contents;
  }

  /**
   * Each row is a two-element {key, value} pair. While building its map, ListResourceBundle throws
   * NullPointerException on a null key or value, and a repeated key keeps only the later value, so
   * each key should appear once.
   */
  static final Object[][] contents = {

    {"EXTENSION_NAME", "Javaクラス・モデラー"},
    {"EXTENSION_OWNER", "Oracle"},
    {"EXTENSION_DESCRIPTION", "JDeveloperのJavaクラス・モデラー"},


    {
      "javamodeler.java_diagram.basename",
      "Java Class Diagram"
    },          
    {
      "javamodeler.java_diagram.name",
      "Javaクラス図"
    },
    {
      "javamodeler.java_diagram.description",
      "「Javaクラス図の作成」ダイアログを開いて、新規ダイアグラムの名前とパッケージを定義します。Javaクラス図を使用して、Javaクラス、インタフェース、列挙、フィールド、メソッド、参照、継承関係および実装関係を視覚的に作成またはインスペクトします。\n\nこのオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトまたはプロジェクト内のファイルを選択する必要があります。"
    },
    {
      "javamodeler.palette_page",
      "Javaクラス"
    },

    {
      "javamodeler.java_preference_group.name",
      "Java"
    },
    {
      "javamodeler.javaclass_preference_item.name",
      "Javaクラス"
    },
    {
      "javamodeler.javainterface_preference_item.name",
      "Javaインタフェース"
    },
    {
      "javamodeler.javaenum_preference_item.name",
      "Java列挙"
    },
    {
      "javamodeler.javapackage_preference_item.name",
      "Javaパッケージ"
    },
    {
      "javamodeler.extends_preference_item.name",
      "拡張"
    },
    {
      "javamodeler.implements_preference_item.name",
      "実装"
    },    
    {
      "javamodeler.reference_preference_item.name",
      "参照"
    },   

    {
      "dif.palette.note.shortLabel",
      "ノート"
    },
    {
      "dif.palette.note.longLabel",
      "ダイアグラムに注釈を付けます"
    },
    {
      "dif.palette.urllink.shortLabel",
      "リンク"
    },
    {
      "dif.palette.urllink.longLabel",
      "別のダイアグラムまたはURLにリンクします"
    },
    {
      "dif.palette.attachment.shortLabel",
      "添付"
    },
    {
      "dif.palette.attachment.longLabel",
      "ノートおよびリンクを他の要素に添付します"
    },
    {
      "dif.palette.group.shortLabel",
      "グループ"
    },
    {
      "dif.palette.group.longLabel",
      "コンテナ内の他の要素をグループ化します"
    },


    {
      "javamodeler.palette.class.shortLabel",
      "Javaクラス"
    },
    {
      "javamodeler.palette.class.longLabel",
      "<html><body><table border=\"0\"><tr><td>Javaクラス<br>Javaクラスを定義します</td></tr></table></body></html>"
    },
    {
      "javamodeler.palette.interface.shortLabel",
      "Javaインタフェース"
    },
    {
      "javamodeler.palette.interface.longLabel",
      "<html><body><table border=\"0\"><tr><td>Javaインタフェース<br>Javaインタフェースを定義します</td></tr></table></body></html>"
    },
    {
      "javamodeler.palette.enumeration.shortLabel",
      "Java列挙"
    },
    {
      "javamodeler.palette.enumeration.longLabel",
      "<html><body><table border=\"0\"><tr><td>Java列挙<br>Java列挙を定義します</td></tr></table></body></html>"
    },
    {
      "javamodeler.palette.extends.shortLabel",
      "拡張"
    },
    {
      "javamodeler.palette.extends.longLabel",
      "<html><body><table border=\"0\"><tr><td>拡張<br>Javaクラスまたはインタフェースが拡張される場所を定義します</td></tr></table></body></html>"
    },
    {
      "javamodeler.palette.implements.shortLabel",
      "実装"
    },    
    {
      "javamodeler.palette.implements.longLabel",
      "<html><body><table border=\"0\"><tr><td>実装<br>Javaインタフェースがクラスによって実装される場所を定義します</td></tr></table></body></html>"
    },   
    {
      "javamodeler.palette.referenceObject.shortLabel",
      "参照(オブジェクト)"
    },   
    {
      "javamodeler.palette.referenceObject.longLabel",
      "<html><body><table border=\"0\"><tr><td>Java参照<br>2つのJavaクラスまたはインタフェース間の参照を定義します</td></tr></table></body></html>"
    }, 
    {
      "javamodeler.palette.referenceArray.shortLabel",
      "参照(配列)"
    },      
    {
      "javamodeler.palette.referenceCollection.shortLabel",
      "参照(コレクション)"
    },      
    {
      "javamodeler.palette.referenceList.shortLabel",
      "参照(リスト)"
    },      
    {
      "javamodeler.palette.referenceMap.shortLabel",
      "参照(マップ)"
    },      
    {
      "javamodeler.palette.referenceSet.shortLabel",
      "参照(セット)"
    },      
    {
      "javamodeler.palette.dependency.shortLabel",
      "依存性"
    },   
    {
      "javamodeler.palette.dependency.longLabel",
      "<html><body><table border=\"0\"><tr><td>依存性<br>2つのJavaクラスまたはインタフェース間の依存性を定義します</td></tr></table></body></html>"
    }
  };
  /**
   * These three keys are upper case and equal to their constant names, unlike the dotted
   * lower-case keys that follow; keys are case-sensitive, so lookups must use this exact spelling.
   */
  public static final String EXTENSION_NAME = "EXTENSION_NAME";
  public static final String EXTENSION_OWNER = "EXTENSION_OWNER";
  public static final String EXTENSION_DESCRIPTION = "EXTENSION_DESCRIPTION";

  /**
   * The table value for this key is English text, so a Japanese-locale lookup returns the same
   * words as an English one.
   */
  public static final String JAVAMODELER_JAVA_DIAGRAM_BASENAME = 
      "javamodeler.java_diagram.basename";

  public static final String JAVAMODELER_JAVA_DIAGRAM_NAME = 
    "javamodeler.java_diagram.name";  

  /**
   * The value holds two paragraphs separated by \n\n; the blank line shows only where the text is
   * displayed with its line breaks kept.
   */
  public static final String JAVAMODELER_JAVA_DIAGRAM_DESCRIPTION =
    "javamodeler.java_diagram.description";
  
  public static final String JAVAMODELER_PALETTE_PAGE = 
    "javamodeler.palette_page";

  /**
   * The group key and the seven item keys below share the javamodeler.*.name pattern; adding a
   * preference item takes both a table row and a matching constant.
   */
  public static final String JAVAMODELER_JAVA_PREFERENCE_GROUP_NAME =
    "javamodeler.java_preference_group.name";  
  public static final String JAVAMODELER_JAVACLASS_PREFERENCE_ITEM_NAME =
    "javamodeler.javaclass_preference_item.name";    
  public static final String JAVAMODELER_JAVAINTERFACE_PREFERENCE_ITEM_NAME = 
    "javamodeler.javainterface_preference_item.name";
  public static final String JAVAMODELER_JAVAENUM_PREFERENCE_ITEM_NAME = 
    "javamodeler.javaenum_preference_item.name";
  public static final String JAVAMODELER_JAVAPACKAGE_PREFERENCE_ITEM_NAME =
    "javamodeler.javapackage_preference_item.name";
  public static final String JAVAMODELER_EXTENDS_PREFERENCE_ITEM_NAME = 
    "javamodeler.extends_preference_item.name";
  public static final String JAVAMODELER_IMPLEMENTS_PREFERENCE_ITEM_NAME = 
    "javamodeler.implements_preference_item.name";
  public static final String JAVAMODELER_REFERENCE_PREFERENCE_ITEM_NAME = 
    "javamodeler.reference_preference_item.name";

  /**
   * Each of the four dif tools pairs a one-word short label with a long label that is a plain
   * sentence, unlike the HTML long labels of the Java tools below.
   */
  public static final String DIF_PALETTE_NOTE_SHORTLABEL = 
      "dif.palette.note.shortLabel";
   public static final String DIF_PALETTE_NOTE_LONGLABEL = 
      "dif.palette.note.longLabel";           
   public static final String DIF_PALETTE_URLLINK_SHORTLABEL = 
      "dif.palette.urllink.shortLabel";   
   public static final String DIF_PALETTE_URLLINK_LONGLABEL = 
      "dif.palette.urllink.longLabel";
   public static final String DIF_PALETTE_ATTACHMENT_SHORTLABEL = 
      "dif.palette.attachment.shortLabel";  
   public static final String DIF_PALETTE_ATTACHMENT_LONGLABEL = 
      "dif.palette.attachment.longLabel";      
   public static final String DIF_PALETTE_GROUP_SHORTLABEL = 
      "dif.palette.group.shortLabel";   
   public static final String DIF_PALETTE_GROUP_LONGLABEL = 
      "dif.palette.group.longLabel";   
  
  public static final String JAVAMODELER_PALETTE_CLASS_SHORTLABEL =
      "javamodeler.palette.class.shortLabel";  
    /**
     * The Java tools' long labels are HTML. A Swing label or tooltip given text that starts with
     * <html> renders it as markup, and the <br> puts the tool name on the first line and its
     * description on the second, inside a borderless one-cell table. The inner quotes are written
     * as \" in the Java literal, so the markup reads border="0".
     */
    public static final String JAVAMODELER_PALETTE_CLASS_LONGLABEL =
      "javamodeler.palette.class.longLabel";    
    
    public static final String JAVAMODELER_PALETTE_INTERFACE_SHORTLABEL =
      "javamodeler.palette.interface.shortLabel";  
    public static final String JAVAMODELER_PALETTE_INTERFACE_LONGLABEL =
      "javamodeler.palette.interface.longLabel";        
    
    public static final String JAVAMODELER_PALETTE_ENUMERATION_SHORTLABEL =
      "javamodeler.palette.enumeration.shortLabel";    
    public static final String JAVAMODELER_PALETTE_ENUMERATION_LONGLABEL =
      "javamodeler.palette.enumeration.longLabel";   
     
    public static final String JAVAMODELER_PALETTE_EXTENDS_SHORTLABEL =
      "javamodeler.palette.extends.shortLabel";      
     public static final String JAVAMODELER_PALETTE_EXTENDS_LONGLABEL =
      "javamodeler.palette.extends.longLabel"; 
    
    public static final String JAVAMODELER_PALETTE_IMPLEMENTS_SHORTLABEL =
      "javamodeler.palette.implements.shortLabel";        
     public static final String JAVAMODELER_PALETTE_IMPLEMENTS_LONGLABEL =
      "javamodeler.palette.implements.longLabel";   
     
     public static final String JAVAMODELER_PALETTE_REFERENCEOBJECT_SHORTLABEL =
      "javamodeler.palette.referenceObject.shortLabel";    
     public static final String JAVAMODELER_PALETTE_REFERENCEOBJECT_LONGLABEL =
      "javamodeler.palette.referenceObject.longLabel";    
     
     /**
      * The array, collection, list, map and set reference tools have only a short label here, so a
      * long-label lookup for one of them resolves through the parent chain, or throws
      * MissingResourceException if no bundle defines it.
      */
     public static final String JAVAMODELER_PALETTE_REFERENCEARRAY_SHORTLABEL =
      "javamodeler.palette.referenceArray.shortLabel";  
      
     public static final String JAVAMODELER_PALETTE_REFERENCECOLLECTION_SHORTLABEL =
      "javamodeler.palette.referenceCollection.shortLabel"; 
      
     public static final String JAVAMODELER_PALETTE_REFERENCELIST_SHORTLABEL =
      "javamodeler.palette.referenceList.shortLabel"; 
      
     public static final String JAVAMODELER_PALETTE_REFERENCEMAP_SHORTLABEL =
      "javamodeler.palette.referenceMap.shortLabel"; 
      
     public static final String JAVAMODELER_PALETTE_REFERENCESET_SHORTLABEL =
      "javamodeler.palette.referenceSet.shortLabel";       
      
     public static final String JAVAMODELER_PALETTE_DEPENDENCY_SHORTLABEL =
      "javamodeler.palette.dependency.shortLabel";  
     public static final String JAVAMODELER_PALETTE_DEPENDENCY_LONGLABEL =
      "javamodeler.palette.dependency.longLabel";     
}
