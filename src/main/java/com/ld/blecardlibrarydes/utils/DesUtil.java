/*
 * Encrypts and decrypts character strings with triple DES in 16-character blocks, using one static
 * key that setMasterKey replaces for every later call. encryptDes pads the input, then passes each
 * block to TripleDes.DES_3 with mode 0, while discryptDes splits its input the same way and uses
 * mode 1.
 */
package com.ld.blecardlibrarydes.utils;

public class DesUtil {
    public static String masterKey="YOUR_MASTER_KEY";
    public static String encryptDes(String data){
        int dataLength=data.length();
        StringBuffer dataBuffer=new StringBuffer();
        dataBuffer.append(data);
        // Padding is counted in two-character units: length 10 gives 6, so "80" then two "00" are
        // added, length 14 gives 2 and only "00" is added, and length 16 adds nothing.
        int addZeroCount=(16-(dataLength%16))%16;
        if (addZeroCount/2==1){
            dataBuffer.append("00");
        } else if (addZeroCount/2>1){
            dataBuffer.append("80");
            for (int i=0;i<addZeroCount/2-1;i++){
                dataBuffer.append("00");
            }
        }
        StringBuffer dataEncryptBufffer=new StringBuffer();
        for (int i=0;i<dataBuffer.length()/16;i++){
            String sunData=dataBuffer.substring(i*16,i*16+16);
            String sunEncryptData=TripleDes.DES_3(sunData,masterKey,0);
            dataEncryptBufffer.append(sunEncryptData);
        }
        return dataEncryptBufffer.toString();
    }
    public static  String discryptDes(String data){
        StringBuffer dataEncryptBufffer=new StringBuffer();
        // Characters past the last full 16-character block are ignored, and padding added by
        // encryptDes stays in the result.
        for (int i=0;i<data.length()/16;i++){
            String sunData=data.substring(i*16,i*16+16);
            String sunEncryptData=TripleDes.DES_3(sunData,masterKey,1);
            dataEncryptBufffer.append(sunEncryptData);
        }
        return dataEncryptBufffer.toString();
    }
    public static void setMasterKey(String masterKey){
        DesUtil.masterKey=masterKey;
    }
}
