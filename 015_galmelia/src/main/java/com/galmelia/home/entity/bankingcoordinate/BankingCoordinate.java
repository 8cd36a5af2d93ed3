/*
 * JPA entity holding one set of bank account details (bank and branch codes, account number, RIB
 * key, IBAN, BIC and bank name), linked one-to-one to a Tier and carrying an embedded Access. Bean
 * Validation annotations bound each field's digit count or length, and the numeric codes are
 * primitive ints whose columns default to 0. The setters for those codes accept boxed Integers and
 * convert them through Tools.getPrimitiveInt before storing. cloneDeep builds a copy with a
 * cleared id and its own Access, so the copy can be saved as a separate record.
 */
package com.galmelia.home.entity.bankingcoordinate;

import com.galmelia.core.entity.Access;
import com.galmelia.core.entity.Identifiable;
import com.galmelia.core.entity.Persist;
import com.galmelia.core.entity.tools.Tools;
import com.galmelia.home.entity.tier.Tier;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.persistence.Column;
import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.validation.Valid;
import javax.validation.constraints.Digits;
import javax.validation.constraints.Size;

@Entity
@Table(name = "BankingCoordinate")
public class BankingCoordinate implements Persist<BankingCoordinate>, Identifiable {

    private static final long serialVersionUID = 1L;
    /**
     * Stays null until persisted; the provider then assigns it under the AUTO strategy, and
     * cloneDeep resets it to null on every copy.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    private Long id;
    @Embedded
    private Access access;
    /**
     * Validated to at most five integer digits with no fraction, and the database column itself
     * falls back to 0.
     */
    @Digits(integer = 5, fraction = 0)
    @Column(columnDefinition = "int DEFAULT 0")
    private int bankCode = 0;
    @Digits(integer = 5, fraction = 0)
    @Column(columnDefinition = "int DEFAULT 0")
    private int branchCode = 0;
    @Size(max = 11)
    private String numberAccount;
    /**
     * Validated to at most two integer digits, so the stored key stays within two-digit values.
     */
    @Digits(integer = 2, fraction = 0)
    @Column(columnDefinition = "int DEFAULT 0")
    private int rib = 0;
    @Size(max = 34)
    private String iban;
    @Size(max = 11)
    private String bic;
    @OneToOne
    @Valid
    private Tier tier;
    @Size(min = 3, max = 20)
    private String bankName;
    @Column(columnDefinition = "boolean DEFAULT false")
    private boolean inFollow = false;

    public boolean isInFollow() {
        return inFollow;
    }

    public void setInFollow(boolean inFollow) {
        this.inFollow = inFollow;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public Tier getTier() {
        return tier;
    }

    public void setTier(Tier tier) {
        this.tier = tier;
    }

    @Override
    public Access getAccess() {
        return access;
    }

    @Override
    public void setAccess(Access access) {
        this.access = access;
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public int getBankCode() {
        return bankCode;
    }

    public void setBankCode(Integer bankCode) {
        this.bankCode = Tools.getPrimitiveInt(bankCode);
    }

    public String getBic() {
        return bic;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public int getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(Integer branchCode) {
        this.branchCode = Tools.getPrimitiveInt(branchCode);
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public String getNumberAccount() {
        return numberAccount;
    }

    public void setNumberAccount(String numberAccount) {
        this.numberAccount = numberAccount;
    }

    public int getRib() {
        return rib;
    }

    public void setRib(Integer rib) {
        this.rib = Tools.getPrimitiveInt(rib);
    }

    @Override
    public BankingCoordinate cloneDeep() {
        // Starts from a default instance so there is still something to return if clone() throws;
        // that failure is only logged at SEVERE and the method carries on with this instance.
        BankingCoordinate bc = new BankingCoordinate();
        try {
            // Object.clone copies fields shallowly, so the copy shares the same Tier reference as
            // the original.
            bc = (BankingCoordinate) clone();
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(BankingCoordinate.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Access is cloned on its own so changes to the copy's access do not reach the original; a
        // null access simply stays null from the shallow copy.
        if (this.access != null) {
            bc.setAccess(this.access.cloneDeep());
        }
        // Clearing the id makes persisting the copy insert a new row rather than target the
        // original's row.
        bc.setId(null);
        return bc;
    }
}
